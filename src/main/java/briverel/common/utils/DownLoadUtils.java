/*
 * Downloads one file from a URL into Config.pathNOSep under a temporary name, renames it to
 * Config.DB_ADDRESS_NAME once the download succeeds, and records the download date in the cache.
 */
package briverel.common.utils;

import com.briverel.base.Config;
import com.briverel.base.https.fileload.FileCallback;
import com.briverel.base.https.fileload.FileHttpProvider;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;

import briverel.common.helper.cache.CacheHelper;

public class DownLoadUtils {
    public static DownLoadUtils mInstance = new DownLoadUtils();
    private DownLoadUtils(){}

    public static DownLoadUtils getInstance(){
        return mInstance;
    }
    public void downLoadBDFile(String url) {
        final   String dbPath = Config.DB_ADDRESS_NAME;
        final   String directory = Config.pathNOSep;
        FileHttpProvider.INSTANCE.create(StringUtils.substringBeforeLast(url, "/") + "/")
                .loadFile(StringUtils.substringAfterLast(url, "/"))
                .enqueue(new FileCallback(directory, dbPath + ".temp") {
                    @Override
                    public void progress(final long progress, final long total) {
                    }

                    @Override
                    public void onSuccess(File file) {
                        super.onSuccess(file);
                        // The final name is written only here, after a successful download, and
                        // the update date is stored only on this path.
                        file.renameTo(new File( directory + "/" +dbPath));
                        CacheHelper.getVar().put(Config.ADDRESS_DATE_UPDATE, DateUtils.getCurrentDate());
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        super.onFailure(call, t);
                    }
                });
    }

}
