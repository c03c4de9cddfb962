/*
 * Callback that receives action and value string pairs sent by page JavaScript.
 */
package briverel.common.widget.webview;

/**
 * @description: H5回调Android 接口接口
 */
public interface Js2NativeListener {

    void js2Native(String acton, String value);

}
