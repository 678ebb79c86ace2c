/* Stand-in for the support SDK's support request as the server lists it. */
package com.zendesk.sdk.model.request;

import java.util.Date;

public class Request {

    private String id;
    private String subject;
    private String description;
    private String status;
    private Date createdAt;

    public String getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }

    public String getStatus() {
        return status;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
