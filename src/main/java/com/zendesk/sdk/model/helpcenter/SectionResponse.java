/*
 * Wraps a single Section behind a getter.
 */
package com.zendesk.sdk.model.helpcenter;

public class SectionResponse {

    private Section section;

    public Section getSection() {
        return section;
    }
}
