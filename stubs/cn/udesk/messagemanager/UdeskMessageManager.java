// Stand-in for Udesk's UdeskMessageManager (the Udesk SDK is not served): its new-message event.
// No customer-service connection can be had, so no notice ever comes and no binding is kept.
package cn.udesk.messagemanager;

public class UdeskMessageManager {
    private static final UdeskMessageManager INSTANCE = new UdeskMessageManager();

    public final Event event_OnNewMsgNotice = new Event();

    public static UdeskMessageManager getInstance() {
        return INSTANCE;
    }

    public static class Event {
        /**
         * Binding is ignored, so the bound method is never called.
         */
        public void bind(Object target, String methodName) {
        }

        public void unBind(Object target) {
        }
    }
}
