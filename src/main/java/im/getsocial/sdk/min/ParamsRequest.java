package im.getsocial.sdk.min;

import java.util.Map;

/**
 * A request carrying key/value params for the service.
 */
final class ParamsRequest {

    private Map<String, String> params;

    void setParams(Map<String, String> params) {
        this.params = params;
    }

    Map<String, String> getParams() {
        return params;
    }
}
