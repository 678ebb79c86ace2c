/*
 * Pulls the section list out of a sections response for the callback adapter; extract only
 * forwards to extractSections.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.Section;
import com.zendesk.sdk.model.helpcenter.SectionsResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;

import java.util.List;

class SectionsExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<SectionsResponse, List<Section>> {

    final ArticleAssembler service;

    SectionsExtractor(ArticleAssembler service) {
        this.service = service;
    }

    @Override
    public List<Section> extract(SectionsResponse sectionsResponse) {
        return extractSections(sectionsResponse);
    }

    public List<Section> extractSections(SectionsResponse response) {
        // The list is returned as the response holds it, with no assembly step.
        return response.getSections();
    }
}
