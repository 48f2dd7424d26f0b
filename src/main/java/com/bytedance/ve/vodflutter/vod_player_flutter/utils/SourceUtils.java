/*
 * Converts between the loosely typed maps and JSON strings used on the Flutter side and the video
 * engine's StrategySource objects, in both directions. An integer "sourceType" selects the kind: 0
 * for vid with play-auth token, 1 for direct URLs, 2 for video model. map2StrategySource
 * dispatches on it when reading, and strategySource2JSON writes the same number and key names
 * back. Resolutions and encode types travel as integers through paired switch tables that must
 * stay exact inverses. A video model source is built either by parsing a "jsonModel" string into a
 * VideoRef, or from a playInfoList whose entries become StreamItem objects wrapped in a
 * VideoModelImpl.
 */
package com.bytedance.ve.vodflutter.vod_player_flutter.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.model.BareVideoInfo;
import com.ss.ttvideoengine.model.BareVideoModel;
import com.ss.ttvideoengine.model.IVideoModel;
import com.ss.ttvideoengine.model.VideoInfo;
import com.ss.ttvideoengine.model.VideoModel;
import com.ss.ttvideoengine.model.VideoRef;
import com.ss.ttvideoengine.source.DirectUrlSource;
import com.ss.ttvideoengine.source.VidPlayAuthTokenSource;
import com.ss.ttvideoengine.source.VideoModelSource;
import com.ss.ttvideoengine.strategy.source.StrategySource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SourceUtils {

    /**
     * Builds one VideoInfo per StreamItem, in list order, every one typed as video, and copies
     * each item's fields across one to one. An empty stream list still produces a model, just with
     * no video infos.
     */
    public static IVideoModel createVideoModel(VideoModelImpl videoModelImpl) {
        ArrayList<VideoInfo> videoInfoList = new ArrayList<>();
        for (StreamItem streamItem : videoModelImpl.getStreamItems()) {
            VideoInfo videoInfo = new BareVideoInfo.Builder()
                    .mediaType(VideoRef.TYPE_VIDEO)
                    .urls(streamItem.getUrls())
                    .urlExpires(streamItem.getUrlExpiredTimes())
                    .fileHash(streamItem.getCacheKey())
                    .bitrate(streamItem.getBitrate())
                    .resolution(streamItem.getResolution())
                    .vWidth(streamItem.getWidth())
                    .vHeight(streamItem.getHeight())
                    .format(streamItem.getFormat())
                    .codecType(streamItem.getCodecType())
                    .spadea(streamItem.getPlayAuth())
                    .build();
            videoInfoList.add(videoInfo);
        }
        // The model is always marked adaptive with dynamic type "segment_base". Duration and vid
        // come straight from videoModelImpl, so the default constructor gives 0 and "".
        return new BareVideoModel.Builder()
                .duration(videoModelImpl.getDurationInS())
                .vid(videoModelImpl.getVideoId())
                .setVideoInfos(videoInfoList)
                .adaptive(true)
                .dynamicType("segment_base")
                .build();
    }

    @Nullable
    public static VideoModelSource createVideoModelFromJson(String jsonStr, Resolution resolution) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        VideoRef videoRef = new VideoRef();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            videoRef.extractFields(jsonObject);
            VideoModel videoModel = new VideoModel();
            videoModel.setVideoRef(videoRef);
            // The vid is read back from the freshly parsed model rather than taken from a separate
            // input, so it is whatever the JSON carried.
            VideoModelSource.Builder builder = new VideoModelSource.Builder()
                    .setVid(videoModel.getVideoRefStr(2))
                    .setVideoModel(videoModel);
            // With a null resolution the builder keeps its own default instead of receiving null.
            if (resolution != null) {
                builder.setResolution(resolution);
            }
            return builder.build();
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Input for createVideoModel. The stream list is stored by reference, not copied, so later
     * changes to the caller's list show up in the model built from it.
     */
    public static class VideoModelImpl {
        @NonNull
        private final String videoId;

        private final long durationInS;

        @NonNull
        private final List<StreamItem> streamItems;

        public VideoModelImpl() {
            videoId = "";
            durationInS = 0L;
            streamItems = new ArrayList<>();
        }

        /**
         * A null list becomes a new empty ArrayList, which keeps getStreamItems non-null. videoId
         * is not checked here; map2VideoModelSource supplies it through a required, non-empty
         * string read.
         */
        public VideoModelImpl(@NonNull String videoId, long durationInS, @Nullable List<StreamItem> streamItems) {
            this.videoId = videoId;
            this.durationInS = durationInS;
            this.streamItems = streamItems == null ? new ArrayList<StreamItem>() : streamItems;
        }

        public long getDurationInS() {
            return durationInS;
        }

        @NonNull
        public List<StreamItem> getStreamItems() {
            return streamItems;
        }

        @NonNull
        public String getVideoId() {
            return videoId;
        }
    }

    /**
     * One rendition of a video: its URL list, the matching expiry times, and its media attributes.
     * The no-argument form gives empty lists, zero sizes and bitrate, and null strings and
     * resolution.
     */
    public static class StreamItem {
        @NonNull
        private final List<String> urls;

        @NonNull
        private final List<String> urlExpiredTimes;

        private final String cacheKey;

        private final String codecType;

        private final String format;

        private final int width;

        private final int height;

        private final int bitrate;

        private final Resolution resolution;

        private final String playAuth;

        public StreamItem() {
            urls = new ArrayList<>();
            urlExpiredTimes = new ArrayList<>();
            cacheKey = null;
            codecType = null;
            format = null;
            width = 0;
            height = 0;
            bitrate = 0;
            resolution = null;
            playAuth = null;
        }

        /**
         * Reads one playInfoList entry. A missing string becomes null, a missing number becomes 0,
         * and a missing list becomes an empty list. A present value of the wrong type makes the
         * Utils helpers throw IllegalArgumentException, which propagates out of this constructor.
         */
        public StreamItem(HashMap itemInfo) {
            if (itemInfo == null) {
                throw new IllegalArgumentException("StreamItem: map cannot be null");
            }

            // When the key is absent, getStringList returns Collections.emptyList(), which is
            // immutable, so the list later returned by getUrls or getUrlExpiredTimes may not
            // accept additions.
            List<String> urls = Utils.getStringList(itemInfo, "urls");
            List<String> urlExpires = Utils.getStringList(itemInfo, "urlExpiredTimes");
            String cacheKey = Utils.getString(itemInfo, "cacheKey", null);
            String codecType = Utils.getString(itemInfo, "codecType", null);
            String format = Utils.getString(itemInfo, "format", null);
            // Because each default is 0 rather than null, assigning these values to the int fields
            // below never unboxes null.
            Integer width = Utils.getInteger(itemInfo, "width", 0);
            Integer height = Utils.getInteger(itemInfo, "height", 0);
            Integer bitrate = Utils.getInteger(itemInfo, "bitrate", 0);
            String playAuth = Utils.getString(itemInfo, "playAuth", null);
            Resolution resolution = null;
            // The default here is null, not 0, so that an absent key stays "no resolution" instead
            // of turning into index 0, which maps to Standard.
            Integer resolutionIndex = Utils.getInteger(itemInfo, "resolution", null);
            if (resolutionIndex != null) {
                // An out-of-range index, for example 28, is rethrown with a message that names the
                // bad index and keeps the original exception as its cause.
                try {
                    resolution = SourceUtils.int2Resolution(resolutionIndex);
                } catch (IllegalArgumentException e) {
                    throw new IllegalArgumentException("StreamItem: invalid resolution index '" + resolutionIndex + "'", e);
                }
            }

            // All fields are assigned only after every read and conversion has succeeded, so the
            // constructor either builds a complete item or throws.
            this.urls = urls;
            this.urlExpiredTimes = urlExpires;
            this.cacheKey = cacheKey;
            this.codecType = codecType;
            this.format = format;
            this.width = width;
            this.height = height;
            this.bitrate = bitrate;
            this.resolution = resolution;
            this.playAuth = playAuth;
        }

        public int getBitrate() {
            return bitrate;
        }

        @Nullable
        public String getCacheKey() {
            return cacheKey;
        }

        @Nullable
        public String getCodecType() {
            return codecType;
        }

        @Nullable
        public String getFormat() {
            return format;
        }

        public int getHeight() {
            return height;
        }

        @Nullable
        public String getPlayAuth() {
            return playAuth;
        }

        @Nullable
        public Resolution getResolution() {
            return resolution;
        }

        @NonNull
        public List<String> getUrlExpiredTimes() {
            return urlExpiredTimes;
        }

        @NonNull
        public List<String> getUrls() {
            return urls;
        }

        public int getWidth() {
            return width;
        }

        /**
         * Keys match the playInfoList entries written by videoModelSource2JSON, with expiry times
         * under "urlExpiredTimes". Null string fields are left out, since JSONObject.put with a null value
         * removes the key. Returns null on JSONException, but an unlisted resolution makes
         * resolution2Int throw IllegalArgumentException, which is not caught.
         */
        @Nullable
        public JSONObject toJson() {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject();
                jsonObject.put("urls", new JSONArray(urls));
                jsonObject.put("urlExpiredTimes", new JSONArray(urlExpiredTimes));
                jsonObject.put("cacheKey", cacheKey);
                jsonObject.put("codecType", codecType);
                jsonObject.put("format", format);
                jsonObject.put("width", width);
                jsonObject.put("height", height);
                jsonObject.put("bitrate", bitrate);
                jsonObject.put("playAuth", playAuth);
                if (resolution != null) {
                    jsonObject.put("resolution", resolution2Int(resolution));
                }
            } catch (JSONException e) {
                return null;
            }
            return jsonObject;
        }
    }

    /**
     * Builds the model and wraps it in a VideoModelSource. As in createVideoModelFromJson, the vid
     * is read back from the built model through getVideoRefStr(2), and a null resolution leaves
     * the builder's default in place.
     */
    public static VideoModelSource createVideoModelSource(VideoModelImpl videoModelImpl, Resolution resolution) {
        IVideoModel videoModel = createVideoModel(videoModelImpl);
        VideoModelSource.Builder builder = new VideoModelSource.Builder()
                .setVid(videoModel.getVideoRefStr(2))
                .setVideoModel(videoModel);
        if (resolution != null) {
            builder.setResolution(resolution);
        }
        return builder.build();
    }

    /**
     * Dense table from 0 to 27, the exact inverse of resolution2Int. For example, 10 gives TwoK
     * and resolution2Int(TwoK) gives 10 again. A new constant needs the same number added to both
     * switches. Any other value, such as -1 or 28, throws IllegalArgumentException. Callers that
     * pass a boxed Integer unbox it first, so a null argument throws NullPointerException before
     * the switch runs.
     */
    public static Resolution int2Resolution(int resolutionInt) {
        switch (resolutionInt) {
            case 0:
                return Resolution.Standard;
            case 1:
                return Resolution.High;
            case 2:
                return Resolution.SuperHigh;
            case 3:
                return Resolution.ExtremelyHigh;
            case 4:
                return Resolution.FourK;
            case 5:
                return Resolution.Auto;
            case 6:
                return Resolution.Undefine;
            case 7:
                return Resolution.L_Standard;
            case 8:
                return Resolution.H_High;
            case 9:
                return Resolution.HDR;
            case 10:
                return Resolution.TwoK;
            case 11:
                return Resolution.ExtremelyHigh_50F;
            case 12:
                return Resolution.TwoK_50F;
            case 13:
                return Resolution.FourK_50F;
            case 14:
                return Resolution.ExtremelyHigh_60F;
            case 15:
                return Resolution.TwoK_60F;
            case 16:
                return Resolution.FourK_60F;
            case 17:
                return Resolution.ExtremelyHigh_120F;
            case 18:
                return Resolution.TwoK_120F;
            case 19:
                return Resolution.FourK_120F;
            case 20:
                return Resolution.L_Standard_HDR;
            case 21:
                return Resolution.Standard_HDR;
            case 22:
                return Resolution.High_HDR;
            case 23:
                return Resolution.H_High_HDR;
            case 24:
                return Resolution.SuperHigh_HDR;
            case 25:
                return Resolution.ExtremelyHigh_HDR;
            case 26:
                return Resolution.TwoK_HDR;
            case 27:
                return Resolution.FourK_HDR;
            default:
                throw new IllegalArgumentException("unsupported resolution! " + resolutionInt);
        }
    }

    public static int resolution2Int(Resolution resolution) {
        // Null is rejected up front, because switching on a null enum would throw
        // NullPointerException without a readable message.
        if (resolution == null) {
            throw new IllegalArgumentException("resolution cannot be null");
        }
        switch (resolution) {
            case Standard:
                return 0;
            case High:
                return 1;
            case SuperHigh:
                return 2;
            case ExtremelyHigh:
                return 3;
            case FourK:
                return 4;
            case Auto:
                return 5;
            case Undefine:
                return 6;
            case L_Standard:
                return 7;
            case H_High:
                return 8;
            case HDR:
                return 9;
            case TwoK:
                return 10;
            case ExtremelyHigh_50F:
                return 11;
            case TwoK_50F:
                return 12;
            case FourK_50F:
                return 13;
            case ExtremelyHigh_60F:
                return 14;
            case TwoK_60F:
                return 15;
            case FourK_60F:
                return 16;
            case ExtremelyHigh_120F:
                return 17;
            case TwoK_120F:
                return 18;
            case FourK_120F:
                return 19;
            case L_Standard_HDR:
                return 20;
            case Standard_HDR:
                return 21;
            case High_HDR:
                return 22;
            case H_High_HDR:
                return 23;
            case SuperHigh_HDR:
                return 24;
            case ExtremelyHigh_HDR:
                return 25;
            case TwoK_HDR:
                return 26;
            case FourK_HDR:
                return 27;
            // Any enum constant without a case above lands here and throws, which makes the JSON
            // writers fail for that resolution.
            default:
                throw new IllegalArgumentException("unsupported resolution! " + resolution);
        }
    }

    /**
     * The codes are sparse: 0 gives h264, 3 gives h265 and 4 gives h266, while 1, 2 and every
     * other value throw IllegalArgumentException. encodeType2Int is the inverse.
     */
    public static String int2EncodeType(int encodeTypeInt) {
        switch (encodeTypeInt) {
            case 0:
                return "h264";
            case 3:
                return "h265";
            case 4:
                return "h266";
            default:
                throw new IllegalArgumentException("unsupported encodeType! " + encodeTypeInt);
        }
    }

    /**
     * A switch on a null String throws NullPointerException, so both callers check encodeType for
     * null before calling. Any name other than the three listed throws.
     */
    private static int encodeType2Int(String encodeType) {
        switch (encodeType) {
            case "h264":
                return 0;
            case "h265":
                return 3;
            case "h266":
                return 4;
            default:
                throw new IllegalArgumentException("unsupported encodeType! " + encodeType);
        }
    }

    /**
     * Produces a source holding exactly one UrlItem. Returns null only when "urls" is absent or
     * empty. The casts assume the exact types shown, so a number sent as Long rather than Integer
     * throws ClassCastException.
     */
    @Nullable
    public static DirectUrlSource map2DirectUrlSource(HashMap directUrlSourceInfo) {
        DirectUrlSource.Builder builder = new DirectUrlSource.Builder();

        // The vid is set before the URL check, but the builder is discarded when that check fails.
        String vid = (String) directUrlSourceInfo.get("vid");
        builder.setVid(vid);

        List<String> urlList = (List<String>) directUrlSourceInfo.get("urls");
        if (urlList == null || urlList.isEmpty()) {
            return null;
        }
        String[] urls = urlList.toArray(new String[0]);

        List<String> expiredTimesList = (List<String>) directUrlSourceInfo.get("urlExpiredTimes");
        // Expiry times are optional, and a null array is passed to the builder unchanged.
        String[] expiredTimes = expiredTimesList == null ? null : expiredTimesList.toArray(new String[0]);

        String cacheKey = (String) directUrlSourceInfo.get("cacheKey");

        // "encodeType" is required: a missing key unboxes null and throws NullPointerException,
        // and an unknown code throws IllegalArgumentException.
        Integer encodeTypeInt = (Integer) directUrlSourceInfo.get("encodeType");
        String encodeType = int2EncodeType(encodeTypeInt);

        String playAuth = (String) directUrlSourceInfo.get("playAuth");

        DirectUrlSource.UrlItem urlItem = new DirectUrlSource.UrlItem.Builder()
                .setUrls(urls)
                .setUrlExpires(expiredTimes)
                .setCacheKey(cacheKey)
                .setEncodeType(encodeType)
                .setPlayAuth(playAuth)
                .build();
        builder.addItem(urlItem);
        return builder.build();
    }

    @Nullable
    public static StrategySource map2StrategySource(HashMap sourceMap) {
        // A missing "sourceType" unboxes null and throws NullPointerException. The three numbers
        // match what the JSON writers store: 0 for vid, 1 for direct URLs, 2 for video model. Any
        // other value returns null rather than throwing.
        int sourceType = (int) sourceMap.get("sourceType");
        if (sourceType == 1) {
            return map2DirectUrlSource(sourceMap);
        } else if (sourceType == 0) {
            return map2VidSource(sourceMap);
        } else if (sourceType == 2) {
            return map2VideoModelSource(sourceMap);
        } else {
            return null;
        }
    }

    /**
     * Both "encodeType" and "resolution" are required here. When either one is absent, unboxing
     * the null Integer throws NullPointerException, and an unlisted code throws
     * IllegalArgumentException.
     */
    public static VidPlayAuthTokenSource map2VidSource(HashMap vidInfo) {
        VidPlayAuthTokenSource.Builder builder = new VidPlayAuthTokenSource.Builder();
        String vid = (String) vidInfo.get("vid");
        builder.setVid(vid);
        String playAuthToken = (String) vidInfo.get("playAuthToken");
        builder.setPlayAuthToken(playAuthToken);

        Integer encodeTypeInt = (Integer) vidInfo.get("encodeType");
        String encodeType = int2EncodeType(encodeTypeInt);
        builder.setEncodeType(encodeType);

        Integer resolutionInt = (Integer) vidInfo.get("resolution");
        Resolution resolution = int2Resolution(resolutionInt);
        builder.setResolution(resolution);

        // isDash / isHLS are optional and not passed to the builder
        boolean isDash = Boolean.TRUE.equals(vidInfo.get("isDash"));

        boolean isHLS = Boolean.TRUE.equals(vidInfo.get("isHLS"));

        return builder.build();
    }

    @Nullable
    public static String getDrmLicenseAuthToken(HashMap sourceInfo) {
        // Returns null when the key is absent, and throws ClassCastException when the value is not
        // a String.
        return (String) sourceInfo.get("drmLicenseAuthToken");
    }

    /**
     * Only the first UrlItem is written, using the key names map2DirectUrlSource reads. A null
     * vid, cacheKey or playAuth is simply left out, since JSONObject.put with a null value removes
     * the key. isHDRSource is always written as false.
     */
    private static String directUrlSource2JSON(DirectUrlSource directURLSource) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            //sourceType
            jsonObject.put("sourceType", 1);
            jsonObject.put("vid", directURLSource.vid());

            DirectUrlSource.UrlItem urlItem = directURLSource.firstItem();
            if (urlItem != null) {
                //urls
                String[] urls = urlItem.getUrls();
                if (urls != null) {
                    JSONArray jsonArray = new JSONArray();
                    for (String url : urls) {
                        jsonArray.put(url);
                    }
                    jsonObject.put("urls", jsonArray);
                }

                //cacheKey
                jsonObject.put("cacheKey", urlItem.getCacheKey());
                jsonObject.put("playAuth", urlItem.getPlayAuth());

                //expiredTimes
                String[] expiredTimes = urlItem.getUrlExpires();
                if (expiredTimes != null) {
                    jsonObject.put("urlExpiredTimes", new JSONArray(urlItem.getUrlExpires()));
                }

                String encodeType = urlItem.getEncodeType();
                if (encodeType != null) {
                    jsonObject.put("encodeType", encodeType2Int(encodeType));
                }

                //hdr
                jsonObject.put("isHDRSource", false);
            }

        } catch (JSONException e) {
            // JSONException is a checked exception, so it is wrapped in RuntimeException and
            // callers are never handed a partial string.
            throw new RuntimeException(e);
        }
        return jsonObject.toString();
    }

    /**
     * Writes sourceType 0 plus the same keys map2VidSource reads. encodeType and resolution are
     * added only when they are non-null, which keeps null out of the two inverse switches.
     */
    private static String vidSource2JSON(VidPlayAuthTokenSource directVidSource) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            //sourceType
            jsonObject.put("sourceType", 0);
            jsonObject.put("vid", directVidSource.vid());
            jsonObject.put("playAuthToken", directVidSource.playAuthToken());
            String encodeType = directVidSource.encodeType();
            if (encodeType != null) {
                jsonObject.put("encodeType", encodeType2Int(encodeType));
            }
            Resolution resolution = directVidSource.resolution();
            if (resolution != null) {
                jsonObject.put("resolution", resolution2Int(resolution));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonObject.toString();
    }

    public static String strategySource2JSON(StrategySource strategySource) {
        // The type() value decides which cast is used, so it must agree with the object's actual
        // class. A type with no case returns null.
        switch (strategySource.type()) {
            case DIRECT_URL_SOURCE:
                return directUrlSource2JSON((DirectUrlSource) strategySource);
            case VIDEO_MODEL_SOURCE:
                return videoModelSource2JSON((VideoModelSource) strategySource);
            case VID_PLAY_AUTH_TOKEN_SOURCE:
                return vidSource2JSON((VidPlayAuthTokenSource) strategySource);
        }
        return null;
    }

    /**
     * sourceType 2 is written first, so even a null source or a null model yields a valid object
     * such as {"sourceType":2}. Each playInfoList element uses the key names the StreamItem map
     * constructor reads, which lets map2VideoModelSource rebuild the source from this output.
     */
    public static String videoModelSource2JSON(VideoModelSource videoModelSource) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            // sourceType
            jsonObject.put("sourceType", 2);

            if (videoModelSource == null) {
                return jsonObject.toString();
            }
            IVideoModel videoModel = videoModelSource.videoModel();
            if (videoModel == null) {
                if (videoModelSource.resolution() != null) {
                    jsonObject.put("resolution", resolution2Int(videoModelSource.resolution()));
                }
                return jsonObject.toString();
            }
            jsonObject.put("vid", videoModel.getVideoRefStr(2));
            // Duration is taken from the VideoInfo selected for the source's own resolution, not
            // from the first entry in the list.
            VideoInfo videoInfo = videoModel.getVideoInfo(videoModelSource.resolution());
            jsonObject.put("duration", videoInfo.mVideoDuration);
            if (videoModelSource.resolution() != null) {
                jsonObject.put("resolution", resolution2Int(videoModelSource.resolution()));
            }
            List<VideoInfo> videoInfoList = videoModel.getVideoInfoList();
            // When the list is null or empty, the "playInfoList" key is omitted completely rather
            // than written as an empty array.
            if (videoInfoList != null && videoInfoList.size() > 0) {
                JSONArray videoInfoJsonArr = new JSONArray();
                for (VideoInfo item : videoInfoList) {
                    // Null entries are skipped, so the array can hold fewer objects than the model
                    // has infos.
                    if (item == null) {
                        continue;
                    }
                    JSONObject videoInfoObj = new JSONObject();
                    videoInfoObj.put("urls", JSONObject.wrap(item.getValueStrArr(16)));
                    videoInfoObj.put("urlExpiredTimes", JSONObject.wrap(item.getValueStrArr(51)));
                    videoInfoObj.put("cacheKey", item.getValueStr(15));
                    videoInfoObj.put("codecType", item.getValueStr(8));
                    videoInfoObj.put("format", item.getValueStr(6));
                    videoInfoObj.put("width", item.getValueInt(1));
                    videoInfoObj.put("height", item.getValueInt(2));
                    videoInfoObj.put("bitrate", item.getValueInt(3));
                    videoInfoObj.put("playAuth", item.getValueStr(36));

                    // An item without a resolution gets no "resolution" key, which the StreamItem
                    // constructor then reads back as null.
                    if (item.getResolution() != null) {
                        videoInfoObj.put("resolution", resolution2Int(item.getResolution()));
                    }
                    videoInfoJsonArr.put(videoInfoObj);
                }
                jsonObject.put("playInfoList", videoInfoJsonArr);
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return jsonObject.toString();
    }

    @Nullable
    public static VideoModelSource map2VideoModelSource(HashMap map) {
        if (map == null) {
            throw new IllegalArgumentException("map2VideoModelSource: map cannot be null");
        }

        Resolution resolution = null;
        // The resolution is validated before either path runs and applies to both. An absent key
        // leaves the source's default resolution in place.
        Integer resolutionIndex = Utils.getInteger(map, "resolution", null);
        if (resolutionIndex != null) {
            try {
                resolution = SourceUtils.int2Resolution(resolutionIndex);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException("map2VideoModelSource: invalid resolution index '" + resolutionIndex + "'", e);
            }
        }

        String jsonModel = Utils.getString(map, "jsonModel", null);
        if (jsonModel != null && !jsonModel.isEmpty()) {
            VideoModelSource resultVideoModelSource = SourceUtils.createVideoModelFromJson(jsonModel, resolution);
            if (resultVideoModelSource == null) {
                throw new IllegalArgumentException("map2VideoModelSource: failed to create VideoModelSource from 'jsonModel'");
            }
            return resultVideoModelSource;
        }

        // Passing isRequired as true means a missing, null or empty vid throws
        // IllegalArgumentException.
        String vid = Utils.getString(map, "vid", null, true);

        // Duration is optional and defaults to 0. Any Number is accepted and truncated to long, so
        // 12.9 becomes 12.
        long duration = Utils.getLong(map, "duration", 0L, false);

        // playInfoList is optional. Elements that are not maps throw IllegalArgumentException, and
        // null elements are passed through and skipped just below.
        List<HashMap<String, Object>> streamItemsMap = Utils.getHashMapList(map, "playInfoList", false);
        List<SourceUtils.StreamItem> streamItems = new ArrayList<>();
        if (streamItemsMap != null) {
            for (HashMap<String, Object> streamItemMap : streamItemsMap) {
                if (streamItemMap == null) {
                    continue;
                }
                // Any StreamItem that fails to build aborts the whole conversion with its
                // IllegalArgumentException.
                streamItems.add(new SourceUtils.StreamItem(streamItemMap));
            }
        }

        VideoModelSource resultVideoModelSource = SourceUtils.createVideoModelSource(
                new SourceUtils.VideoModelImpl(vid, duration, streamItems), resolution);
        if (resultVideoModelSource == null) {
            throw new IllegalStateException("map2VideoModelSource: failed to build VideoModelSource");
        }
        return resultVideoModelSource;
    }
}
