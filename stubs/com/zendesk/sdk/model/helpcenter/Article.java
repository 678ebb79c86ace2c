/* Stand-in for the support SDK's help-centre article model, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

import java.io.Serializable;

public class Article implements Serializable {

    private Long id;
    private Long sectionId;
    private Long authorId;
    private String title;
    private String body;
    private User author;

    public Long getId() {
        return id;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public Long getAuthorId() {
        return authorId;
    }

    public String getTitle() {
        return title;
    }

    /** The article's text, in HTML. */
    public String getBody() {
        return body;
    }

    /** The list rows call the title the name. */
    public String getName() {
        return title;
    }

    public User getAuthor() {
        return author;
    }

    public void setAuthor(User author) {
        this.author = author;
    }
}
