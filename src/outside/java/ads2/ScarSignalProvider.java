/*
 * Collects ad signals by generating a QueryInfo for a placement. requestSignal builds a default
 * AdRequest, maps the format, and wraps the callbacks and SignalGenerator in a
 * SignalCallbackListener inside a QueryInfoCallback, so the result comes back through that
 * callback. Requests without a placement are answered with an error at once.
 */
package ads2;

import android.content.Context;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.a_2;

import scar.ScarAdFormat;

import signals.SignalCallbackListener;
import signals.SignalCollector;
import signals.SignalCollectorBase;
import signals.SignalGenerator;
import signals.SignalResult;

public class ScarSignalProvider extends SignalCollectorBase implements SignalCollector {
    private SignalGenerator signalGenerator;

    public ScarSignalProvider(SignalGenerator signalGenerator) {
        this.signalGenerator = signalGenerator;
    }

    @Override
    public void requestSignalWithoutPlacement(Context context, ScarAdFormat format, a_2 signalCallbacks, SignalResult sign) {
        // Reported through reportSignalError, so no query is generated for this request.
        reportSignalError("GMA v2000 - SCAR signal retrieval without a placementId not relevant", signalCallbacks, sign);
    }

    @Override
    public void requestSignal(Context context, String placementId, ScarAdFormat format, a_2 signalCallbacks, SignalResult sign) {
        AdRequest adRequest = new AdRequest.Builder().build();

        QueryInfoCallback callback = new QueryInfoCallback (placementId, new SignalCallbackListener(signalCallbacks, signalGenerator, sign));

        QueryInfo.generate(context, toAdFormat(format), adRequest, callback);
    }

    /**
     * BANNER, INTERSTITIAL and REWARDED map to the AdFormat of the same name; any other value
     * falls back to BANNER.
     */
    public AdFormat toAdFormat(ScarAdFormat unityFormat) {
        switch (unityFormat) {
            case BANNER: return AdFormat.BANNER;
            case INTERSTITIAL: return AdFormat.INTERSTITIAL;
            case REWARDED: return AdFormat.REWARDED;
            default: return AdFormat.BANNER;
        }
    }
}
