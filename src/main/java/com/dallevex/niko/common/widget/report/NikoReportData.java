/*
 * Carries the reported user and content between screens as a Parcelable. Its fields are written
 * and read back in one fixed order, and the report dialog reads the avatar URL, nickname and user
 * id through the package-private getters.
 */
package com.dallevex.niko.common.widget.report;

import android.os.Parcel;
import android.os.Parcelable;

/** Who is reported and for what content (type 7: a user's profile). */
public class NikoReportData implements Parcelable {
    private int reportType;
    private String reportTextContent;
    private String reportUserAvatarUrl;
    private String reportUserNickName;
    private long reportUserUdbUserId;
    private long reportUserYomeId;

    public NikoReportData() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. Changing a field in one place
     * but not the other shifts every later value.
     */
    NikoReportData(Parcel in) {
        reportType = in.readInt();
        reportTextContent = in.readString();
        reportUserAvatarUrl = in.readString();
        reportUserNickName = in.readString();
        reportUserUdbUserId = in.readLong();
        reportUserYomeId = in.readLong();
    }

    public void setReportType(int reportType) { this.reportType = reportType; }
    public void setReportTextContent(String content) { this.reportTextContent = content; }
    public void setReportUserAvatarUrl(String url) { this.reportUserAvatarUrl = url; }
    public void setReportUserNickName(String name) { this.reportUserNickName = name; }
    public void setReportUserUdbUserId(long id) { this.reportUserUdbUserId = id; }
    public void setReportUserYomeId(long id) { this.reportUserYomeId = id; }

    String getReportUserAvatarUrl() { return reportUserAvatarUrl; }
    String getReportUserNickName() { return reportUserNickName; }
    long getReportUserUdbUserId() { return reportUserUdbUserId; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: type, text, avatar URL, nickname, reportUserUdbUserId, reportUserYomeId. It must
        // match the Parcel constructor.
        dest.writeInt(reportType);
        dest.writeString(reportTextContent);
        dest.writeString(reportUserAvatarUrl);
        dest.writeString(reportUserNickName);
        dest.writeLong(reportUserUdbUserId);
        dest.writeLong(reportUserYomeId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so there are no special contents to
        // flag.
        return 0;
    }

    /**
     * Used to rebuild the object from a Parcel, e.g. when the dialog reads it back from its
     * arguments with getParcelable.
     */
    public static final Creator<NikoReportData> CREATOR = new Creator<NikoReportData>() {
        @Override
        public NikoReportData createFromParcel(Parcel in) {
            return new NikoReportData(in);
        }

        @Override
        public NikoReportData[] newArray(int size) {
            return new NikoReportData[size];
        }
    };
}
