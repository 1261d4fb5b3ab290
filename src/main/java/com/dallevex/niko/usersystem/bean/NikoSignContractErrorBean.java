/*
 * Holds one flag per field of a submitted contract form, each true when that field was refused.
 * All flags default to false, so a flag that is never set reads as accepted.
 */
package com.dallevex.niko.usersystem.bean;

/**
 * Which fields of a submitted contract the reviewers refused (true = refused).
 */
public class NikoSignContractErrorBean {
    public boolean sRealName;
    public boolean iGender;
    public boolean sIdCardNum;
    public boolean sEmail;
    public boolean sCountryCode;
    public boolean sPhoneNationCode;
    public boolean sPhoneNum;
    public boolean sFacebook;
    public boolean sTwitter;
    public boolean sInstagram;
    public boolean sYoutube;
    public boolean sPayoneer;
    public boolean sPhotos;
    public boolean sAddress;
    public boolean sIdCardPhotos;
}
