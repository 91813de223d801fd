package com.alritra.alonesdk.internal.login;

import com.alritra.alonesdk.internal.config.Configs;
import com.alritra.alonesdk.internal.data.info.TokenInfo;
import com.alritra.alonesdk.internal.data.server.ApiHelper;
import com.alritra.alonesdk.internal.data.server.Result;
import com.alritra.alonesdk.internal.exception.LoginError;
import com.alritra.alonesdk.login.IdentityInfo;
import com.alritra.component.device.DeviceInfo;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign-in requests to the game server.
 */
public class AloneLoginReqManager {
    public static final String SNS_LOGIN_PATH = "open/v4/user/snsLogin";

    private AloneLoginReqManager() {
    }

    public static AloneLoginReqManager get() {
        return CREATOR.INS;
    }

    private static final class CREATOR {
        private static final AloneLoginReqManager INS = new AloneLoginReqManager();
    }

    /**
     * Signs the sns identity in on the game server ("snsId" is snsType:indentity, its ids and the
     * caller's loginInfos go along) and keeps the user in AloneLoginStatus. A non-zero code ends
     * in LoginError. Runs on io; the result arrives on the main thread.
     */
    public Observable<Result<TokenInfo>> getToken4Sns(final IdentityInfo identityInfo, final HashMap<String, String> loginInfos) {
        return Observable.fromCallable(() -> {
            HashMap<String, String> params = new HashMap<>();
            if (loginInfos != null) {
                params.putAll(loginInfos);
            }
            if (identityInfo.ids != null) {
                params.putAll(identityInfo.ids);
            }
            params.put("snsId", identityInfo.snsType + ":" + identityInfo.indentity);
            params.put("clientId", Configs.pkg().getClientId());
            params.put("appId", Configs.pkg().getAppId());
            params.put("gameId", Configs.string().getGameId());
            params.put("deviceId", DeviceInfo.getInstance().getDeviceId());
            Result<TokenInfo> result = Result.parseTokenInfo(ApiHelper.get()
                    .getString(Configs.pkg().getServer() + SNS_LOGIN_PATH, params, true).toBlocking().first());
            if (result.getData() == null) {
                throw new LoginError("sns login failed: " + result);
            }
            AloneLoginStatus.get().set(result.getData().uid, result.getData().authCode);
            return result;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
