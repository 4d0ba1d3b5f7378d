// Stand-in for Agora's IRtcEngineEventHandler (the Agora RTC SDK is not served): only the call
// statistics type that the app's callback interface names.
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    /**
     * Empty here; Agora's RtcStats carries call statistics fields.
     */
    public static class RtcStats {
    }
}
