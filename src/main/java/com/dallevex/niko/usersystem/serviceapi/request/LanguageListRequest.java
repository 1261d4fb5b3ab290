package com.dallevex.niko.usersystem.serviceapi.request;

import java.util.Map;

/**
 * The language lists, named in the user's language and region (from BaseAccountRequest).
 */
public class LanguageListRequest extends BaseAccountRequest {
    @Override
    protected void setParams(Map<String, Object> result) {
    }
}
