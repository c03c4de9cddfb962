package rxhttp.wrapper.param;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/* Stand-in for RxHttp's plugins (see Param): the hook that completes every request's params. */
public final class RxHttpPlugins {
    private static Function1<? super Param<?>, Unit> onParamAssembly;

    private RxHttpPlugins() {
    }

    /** Runs on each request's params before it is sent, e.g. ChangeNetParamConfigurator. */
    public static void setOnParamAssembly(Function1<? super Param<?>, Unit> assembly) {
        onParamAssembly = assembly;
    }

    public static void onParamAssembly(Param<?> param) {
        if (onParamAssembly != null) onParamAssembly.invoke(param);
    }
}
