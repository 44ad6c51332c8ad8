/*
 * Adapts a QueryInfo generation callback to a SignalListener: failures pass the error text
 * through, and successes pass the stored placement id with the generated query string and the
 * QueryInfo itself.
 */
package ads2;

import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import signals.SignalListener;

public class QueryInfoCallback extends QueryInfoGenerationCallback {
    private SignalListener listener;
    private String placementId;

    public QueryInfoCallback(String placementId, SignalListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public void onFailure(String error) {
        listener.onFailure(error);
    }

    @Override
    public void onSuccess(QueryInfo queryInfo) {
        listener.onSuccess(placementId, queryInfo.getQuery(), queryInfo);
    }
}
