// Stands in for the query reply of the app's Flutter downloads plugin (obfuscated J8.i_2): it answers the
// Dart call with the list of the matching downloads' status maps.
package J8;

import app.dispatch.DownloadStatus;
import app.download.ListResultListener;

import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;

public final class i_2 implements ListResultListener {
    public final MethodChannel.Result a;

    public i_2(MethodChannel.Result result) {
        a = result;
    }

    @Override
    public void onResult(ArrayList<?> list) {
        ArrayList<Object> statuses = new ArrayList<>();
        for (Object status : list) {
            statuses.add(j_2.c((DownloadStatus) status));
        }
        a.success(statuses);
    }
}
