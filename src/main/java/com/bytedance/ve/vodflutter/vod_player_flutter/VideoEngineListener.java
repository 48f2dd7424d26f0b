/*
 * Merges the engine's info, callback and subtitle listener interfaces into one package-private
 * interface, with no-op defaults for the HLS and info methods. Two nested adapters turn the
 * engine's abstract callback classes into forwarding wrappers, so an implementer overrides only
 * what it needs and hands an adapter to the engine.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter;

import com.ss.ttvideoengine.SubInfoCallBack;
import com.ss.ttvideoengine.SubInfoSimpleCallBack;
import com.ss.ttvideoengine.TTVideoEngineMasterPlaylist;
import com.ss.ttvideoengine.TTVideoEnginePlayHLSChooseStreamCallback;
import com.ss.ttvideoengine.VideoEngineCallback;
import com.ss.ttvideoengine.VideoEngineInfoListener;
import com.ss.ttvideoengine.VideoEngineInfos;
import com.ss.ttvideoengine.VideoInfoListener;
import com.ss.ttvideoengine.model.VideoModel;

interface VideoEngineListener extends VideoInfoListener, VideoEngineInfoListener, VideoEngineCallback, SubInfoCallBack {
    default void streamInfos(TTVideoEngineMasterPlaylist masterPlaylist){

    }

    /**
     * Returns -1 unless overridden, and the adapter passes that value to the engine unchanged.
     */
    default int chooseVariantBandWidth(){
        return -1;
    }

    default int chooseRenditionInfoId(int i){
        return -1;
    }

    @Override
    default boolean onFetchedVideoInfo(VideoModel videoModel){
        return false;
    }

    @Override
    default void onVideoEngineInfos(VideoEngineInfos i) {
    }

    /**
     * Forwards each of the three HLS stream-choice calls to the wrapped listener, passing its
     * return value straight back to the engine.
     */
    class TTVideoEnginePlayHLSChooseStreamCallbackAdapter extends TTVideoEnginePlayHLSChooseStreamCallback
    {
        /**
         * This field is final and set once, so the adapter always forwards to the listener it was
         * built with.
         */
        private final VideoEngineListener mListener;

        public TTVideoEnginePlayHLSChooseStreamCallbackAdapter(VideoEngineListener listener){
            this.mListener = listener;
        }

        @Override
        public int chooseRenditionInfoId(int renditionInfoNum) {
            return this.mListener.chooseRenditionInfoId(renditionInfoNum);
        }

        @Override
        public int chooseVariantBandWidth() {
            return this.mListener.chooseVariantBandWidth();
        }

        @Override
        public void streamInfos(TTVideoEngineMasterPlaylist masterPlaylist) {
            this.mListener.streamInfos(masterPlaylist);
        }
    }

    /**
     * Accepts any SubInfoCallBack, not only a VideoEngineListener, and relays the five subtitle
     * callbacks with their arguments unchanged.
     */
    class SubInfoSimpleCallBackAdapter extends SubInfoSimpleCallBack
    {
        private SubInfoCallBack mListener;
        public SubInfoSimpleCallBackAdapter(SubInfoCallBack l){
            mListener = l;
        }

        @Override
        public void onSubInfoCallback(int subId, String json) {
            mListener.onSubInfoCallback(subId, json);
        }

        @Override
        public void onSubLoadFinished(int taskId) {
            mListener.onSubLoadFinished(taskId);
        }

        @Override
        public void onSubLoadFinished2(int taskId, String s) {
            mListener.onSubLoadFinished2(taskId, s);
        }

        @Override
        public void onSubPathInfo(String s, com.ss.ttvideoengine.utils.Error error) {
            mListener.onSubPathInfo(s, error);
        }

        @Override
        public void onSubSwitchCompleted(int i, int i1) {
            mListener.onSubSwitchCompleted(i, i1);
        }
    }
}
