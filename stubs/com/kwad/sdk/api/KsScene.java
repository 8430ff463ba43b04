// Stand-in for the KS ad SDK: an ad request for one ad position. The stand-in serves no ads, so it keeps nothing.
package com.kwad.sdk.api;

public class KsScene {

    public static class Builder {
        public Builder(long posId) {
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
