package huya.com.biz.api;

/**
 * The quality-monitor service (ServiceCenter key): starting it starts the monitor SDK.
 */
public interface IMonitorCenter {
}
