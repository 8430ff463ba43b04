// Stand-in for the camera's native P2P library: the init and network-detection calls return at once
// (there is no P2P network here), and the cloud key getters hold no key: they give the two fields
// below, empty unless a run puts a key and secret there.
package object.p2pipcam.nativecaller;

public class NativeCaller {

    public static String appKey = "";
    public static String appSecret = "";

    public static int PPPPInitial(String server) {
        return 0;
    }

    public static int Init() {
        return 0;
    }

    public static int PPPPNetworkDetect() {
        return 0;
    }

    public static String SHIXGetAPPKey() {
        return appKey;
    }

    public static String SHIXGetAPPSer() {
        return appSecret;
    }

    public static String SHIXGetAPPKey1(int which) {
        return appKey;
    }

    public static String SHIXGetAPPSer1(int which) {
        return appSecret;
    }
}
