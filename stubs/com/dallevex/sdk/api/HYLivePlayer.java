// Stand-in for the stream SDK's live player (com.dallevex.sdk.api.HYLivePlayer), which decodes
// streams in native code. The app only names it in listener signatures.
package com.dallevex.sdk.api;

public class HYLivePlayer {
}
