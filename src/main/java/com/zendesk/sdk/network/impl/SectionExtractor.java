/*
 * Pulls the single Section out of a section response for the callback adapter; extract only
 * forwards to extractSection.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.model.helpcenter.SectionResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;

class SectionExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<SectionResponse, Section> {

    final ArticleAssembler service;

    SectionExtractor(ArticleAssembler service) {
        this.service = service;
    }

    @Override
    public Section extract(SectionResponse sectionResponse) {
        return extractSection(sectionResponse);
    }

    public Section extractSection(SectionResponse response) {
        return response.getSection();
    }
}
