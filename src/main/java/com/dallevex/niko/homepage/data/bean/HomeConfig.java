package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;

/**
 * The settings the cached home data was loaded with.
 */
public class HomeConfig implements Serializable {

    private static final long serialVersionUID = 5018447011585924418L;

    public String contentLan;
}
