/*
 * Plain stand-in for an Outbrain recommendation (com.outbrain.OBSDK.Entities.OBRecommendation):
 * only the members the app reads. The stand-in Outbrain never answers with one.
 */
package com.outbrain.OBSDK.Entities;

public interface OBRecommendation {

    String getContent();

    String getSourceName();

    boolean isPaid();

    boolean shouldDisplayDisclosureIcon();

    Thumbnail getThumbnail();

    Disclosure getDisclosure();

    /** The recommendation's image, as the app reads it. */
    interface Thumbnail {
        String getUrl();
    }

    /** The paid recommendation's disclosure, as the app reads it. */
    interface Disclosure {
        String getIconUrl();

        String getClickUrl();
    }
}
