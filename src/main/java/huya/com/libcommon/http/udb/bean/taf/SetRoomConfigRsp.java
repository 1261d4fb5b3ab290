package huya.com.libcommon.http.udb.bean.taf;

/** The same struct as {@link com.duowan.Show.SetRoomConfigRsp}, under the name this package's callers use. */
public class SetRoomConfigRsp extends com.duowan.Show.SetRoomConfigRsp {
}
