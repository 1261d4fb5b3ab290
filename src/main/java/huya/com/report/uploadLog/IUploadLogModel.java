package huya.com.report.uploadLog;

/**
 * The service that uploads the app's logs when asked (ServiceCenter key).
 */
public interface IUploadLogModel {
}
