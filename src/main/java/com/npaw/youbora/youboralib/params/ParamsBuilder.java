/*
 * Builds the parameter maps for init, start, ping, time, error, ad and bitrate events by merging
 * three sources: entries the caller already put in the map, values from the builder's Options, and
 * live values read from the Plugin or its adapter and resource parser. Every add method fills a
 * key only when the caller has not supplied it, so caller values always win. The private getters
 * pick a source in a fixed priority, replace null or out-of-range results with a neutral default,
 * and catch and log any exception. Options are read at call time, so setOptions affects the next
 * map built.
 */
package com.npaw.youbora.youboralib.params;

import android.annotation.TargetApi;
import android.os.Build;

import com.npaw.youbora.plugin.Plugin;
import com.npaw.youbora.youboralib.data.Options;
import com.npaw.youbora.youboralib.log.YouboraLog;
import com.npaw.youbora.youboralib.services.resourceparser.ResourceParser;

import java.util.HashMap;
import java.util.Map;

public final class ParamsBuilder {
    private Plugin plugin;
    private Options options;

    private long lastEventTime = 0;
    private long lastSentTime = 0;

    /**
     * Keeps the plugin for the live fallbacks and starts with its own empty Options, which
     * setOptions fills later.
     */
    public ParamsBuilder(Plugin plugin) {
        this.plugin = plugin;
        this.options = new Options();
    }

    /**
     * Asks the adapter for the playhead when one is attached, and otherwise the plugin; a null
     * result or any exception gives 0.
     */
    public final Double getPlayhead() {
        try {

            Double playhead = 0d;

            if (plugin.getAdapter() != null) {
                playhead = plugin.getAdapter().getPlayhead();
            } else {
                playhead = plugin.getPlayhead();
            }

            if (playhead == null) {
                playhead = 0d;
            }

            return playhead;
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return 0d;
    }

    public final Double getAdPlayhead() {
        try {

            Double playhead = 0d;

            if (plugin.getAdapter() != null) {
                playhead = 0d;
            }


            if (playhead == null) {
                playhead = 0d;
            }

            return playhead;
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return 0d;
    }

    /**
     * A media.duration option overrides the plugin. A Double is used as is, a String is parsed
     * (for example "12.5" gives 12.5) and an Integer is widened; any other type leaves 0. Negative
     * or null results become 0, so "-3" yields 0, and an unparseable string is caught and also
     * yields 0.
     */
    private Double getDuration() {
        try {

            Double duration = 0d;

            if (this.options.getFromMap("media", "duration") != null) {
                Object durationOpt = this.options.getFromMap("media", "duration");
                if (durationOpt instanceof Double) {
                    duration = (Double) durationOpt;
                } else if (durationOpt instanceof String) {
                    duration = Double.parseDouble((String) durationOpt);
                } else if (durationOpt instanceof Integer) {
                    duration = ((Integer) durationOpt).doubleValue();
                }
            } else {
                duration = plugin.getDuration();
            }

            if (duration == null || duration < 0) {
                duration = 0d;
            }

            return duration;
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return 0d;
    }

    /**
     * A media.isLive option overrides the plugin. If that option holds a non-Boolean, the cast
     * throws and the catch returns false.
     */
    private Boolean getLive() {
        try {

            if (this.options.getFromMap("media", "isLive") != null) {
                return (Boolean) this.options.getFromMap("media", "isLive");
            }

            return plugin.getIsLive();
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return false;
    }

    private String getPlayerVersion() {
        try {

            return plugin.getPlayerVersion();
        } catch (Exception e) {
            YouboraLog.error(e);
            return null;
        }
    }

    /**
     * Returns the media.rendition option when set, and otherwise the plugin's rendition; an
     * exception gives null.
     */
    public final String getRendition() {
        try {

            if (this.options.getFromMap("media", "rendition") != null) {
                return (String) this.options.getFromMap("media", "rendition");
            }

            return plugin.getRendition();
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return null;
    }

    /**
     * Reads only the media.title option, with no plugin fallback, so the result is null unless
     * that option is set.
     */
    private String getTitle() {
        try {

            if (this.options.getFromMap("media", "title") != null) {
                return (String) this.options.getFromMap("media", "title");
            }

            return null;
        } catch (Exception e) {
            YouboraLog.error(e);
            return null;
        }
    }

    public final String getTitle2() {
        try {

            if (this.options.getFromMap("media", "title2") != null) {
                return (String) this.options.getFromMap("media", "title2");
            }

            return null;
        } catch (Exception e) {
            YouboraLog.error(e);
            return null;
        }
    }

    /**
     * The CDN name from the resource parser is used only when the useCDNFromParser option is true
     * and the parser reports a non-empty name. Otherwise the media.cdn option is used, with null
     * mapped to an empty string so the start params never carry a null cdn from this path.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private String getCdn() {
        try {
            ResourceParser resourceParser = plugin.getState().resourceParser;
            if ((Boolean) this.options.get("useCDNFromParser") && resourceParser != null && resourceParser.getCdnName() != null && !resourceParser.getCdnName().isEmpty()) {
                return resourceParser.getCdnName();
            }

            String reso = (String) this.options.getFromMap("media", "cdn");
            if (reso == null) return "";
            return reso;
        } catch (Exception e) {
            YouboraLog.error(e);
            return "";
        }
    }


    /**
     * A null or zero bitrate from the plugin is reported as -1, and so is any exception.
     */
    private Double getBitrate() {
        try {

            Double bitrate = plugin.getBitrate();

            if (bitrate == null || bitrate == 0) {
                bitrate = -1d;
            }

            return bitrate;
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return -1d;
    }

    /**
     * Only a null throughput is replaced by -1; a plugin value of 0 is passed through unchanged.
     */
    private Double getThroughput() {
        try {
            Double throughput = plugin.getThroughput();

            if (throughput == null) {
                throughput = -1d;
            }

            return throughput;
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return -1d;
    }

    private Double getAdBitrate() {
        try {
            Double adBitrate = -1d;

            if (plugin.getAdapter() != null) {
                adBitrate = -1d;
            }

            if (adBitrate == null) {
                adBitrate = -1d;
            }

            return adBitrate;
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return -1d;
    }

    /**
     * Build params map for init
     * */

    public final Map<String, Object> getInitParams() {
        // Starts from a new map, so the three entries come from the account code option and the
        // plugin's name and version.
        try {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("system", (params.containsKey("system")) ? params.get("system") : this.options.get("accountCode"));
            params.put("pluginName", (params.containsKey("pluginName")) ? params.get("pluginName") : plugin.getPluginName());
            params.put("pluginVersion", (params.containsKey("pluginVersion")) ? params.get("pluginVersion") : plugin.getPluginVersion());

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }
    }

    /**
     * Mutates and returns the caller's map, or a new one when it is null. The containsKey tests
     * mean that a key the caller set, even to null, is kept. If anything throws, a new empty map
     * is returned and the caller's entries are dropped.
     */
    public final Map<String, Object> addStartParams(Map<String, Object> paramsIn) {
        try {
            Map<String, Object> params = paramsIn;
            if (params == null) {
                params = new HashMap<String, Object>();
            }

            params.put("system", (params.containsKey("system")) ? params.get("system") : this.options.get("accountCode"));
            params.put("player", (params.containsKey("player")) ? params.get("player") : plugin.getPluginName());

            params.put("user", (params.containsKey("user")) ? params.get("user") : this.options.get("username"));
            params.put("transcode", (params.containsKey("transcode")) ? params.get("transcode") : this.options.get("transactionCode"));
            params.put("hashTitle", (params.containsKey("hashTitle")) ? params.get("hashTitle") : this.options.get("hashTitle"));


            // The device id is filled when it is missing or null, unlike the other keys. It tries
            // device.deviceId first, then device.id.
            if (params.get("deviceId") == null) {
                params.put("deviceId", this.options.getFromMap("device", "deviceId"));
            }

            if (params.get("deviceId") == null) {
                params.put("deviceId", this.options.getFromMap("device", "id"));
            }


            params.put("pluginVersion", (params.containsKey("pluginVersion")) ? params.get("pluginVersion") : plugin.getPluginVersion());
            params.put("playerVersion", (params.containsKey("playerVersion")) ? params.get("playerVersion") : getPlayerVersion());

            // Media params
            params.put("resource", (params.containsKey("resource")) ? params.get("resource") : getResource());
            params.put("duration", (params.containsKey("duration")) ? params.get("duration") : getDuration());
            params.put("live", (params.containsKey("live")) ? params.get("live") : getLive());
            params.put("rendition", (params.containsKey("rendition")) ? params.get("rendition") : getRendition());
            params.put("title", (params.containsKey("title")) ? params.get("title") : getTitle());
            params.put("properties", (params.containsKey("properties")) ? params.get("properties") : this.options.get("properties"));

            params.put("cdn", (params.containsKey("cdn")) ? params.get("cdn") : getCdn());
            params.put("title2", (params.containsKey("title2")) ? params.get("title2") : getTitle2());

            params.put("isp", (params.containsKey("isp")) ? params.get("isp") : this.options.getFromMap("network", "isp"));
            params.put("ip", (params.containsKey("ip")) ? params.get("ip") : this.options.getFromMap("network", "ip"));

            // Copies param1 through param20 from the extraParams option, and only when that map is
            // non-empty. A missing entry is stored as null, so all twenty keys are present after
            // this block.
            Map<String, String> extraParams = (Map<String, String>) this.options.get("extraParams");
            if (extraParams != null && extraParams.size() > 0) {
                for (int i = 1; i < 21; i++) {
                    String param = "param" + String.valueOf(i);
                    params.put(param, (params.containsKey(param)) ? params.get(param) : extraParams.get(param));
                }
            }

            params.put("adsExpected", (params.containsKey("adsExpected")) ? params.get("adsExpected") : this.options.getFromMap("ads", "adsExpected"));
            // The flag is added only when the option equals the string "1". Otherwise nothing is
            // written, so a caller's own isBalanced entry stays as it was.
            if ("1".equals(this.options.get("isBalanced")))
                params.put("isBalanced", "1");

            // Same rule as isBalanced: only the string "1" adds the flag.
            if ("1".equals(this.options.get("isResumed")))
                params.put("isResumed", "1");

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }
    }

    /**
     * Resolves the resource in priority order: a non-empty resource from the parser, then the
     * media.resource option, then the plugin. If any step throws, for example when the plugin has
     * no state, the result is "unknown".
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public final String getResource() {
        try {
            ResourceParser resourceParser = plugin.getState().resourceParser;
            if (resourceParser != null && resourceParser.getResource() != null && !resourceParser.getResource().isEmpty()) {
                return resourceParser.getResource();
            } else {
                if (this.options.getFromMap("media", "resource") != null) {
                    return (String) this.options.getFromMap("media", "resource");
                }

                return plugin.getResource();
            }
        } catch (Exception e) {
            YouboraLog.error(e);
        }

        return "unknown";
    }


    /**
     * Adds the current playhead as eventTime and the resolved duration as mediaDuration, unless
     * the caller supplied them.
     */
    public final Map<String, Object> addPingParams(Map<String, Object> paramsIn) {
        try {
            Map<String, Object> params = paramsIn;
            if (params == null) {
                params = new HashMap<String, Object>();
            }

            params.put("eventTime", (params.containsKey("eventTime")) ? params.get("eventTime") : getPlayhead());
            params.put("mediaDuration", (params.containsKey("mediaDuration")) ? params.get("mediaDuration") : getDuration());

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }

    }

    /**
     * Adds the playhead as time unless the caller already set it. The ping and bitrate builders
     * read the playhead the same way.
     */
    public final Map<String, Object> addTimeParams(Map<String, Object> paramsIn) {
        try {
            Map<String, Object> params = paramsIn;
            if (params == null) {
                params = new HashMap<String, Object>();
            }

            params.put("time", (params.containsKey("time")) ? params.get("time") : getPlayhead());

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }

    }

    /**
     * Delegates to addTimeParams first, so a caller-supplied time is also subject to the live
     * replacement below.
     */
    public final Map<String, Object> addLiveTimeParams(Map<String, Object> params) {
        try {
            params = addTimeParams(params);

            // the playhead is a Double, so compare numerically rather than with Integer equals
            if (getLive() && params.get("time") instanceof Number && ((Number) params.get("time")).doubleValue() == 0) {
                // For live content a time of exactly 0 is replaced by 1. A playhead of 0.0 on a
                // live stream is therefore sent as 1, while 0.5 is left unchanged.
                params.put("time", 1);
            }
            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }

    }

    /**
     * Builds on the full start params and then adds the error fields, so an error map carries all
     * start keys. The message and code defaults apply only when the caller supplied neither key.
     */
    public final Map<String, Object> addErrorParams(Map<String, Object> paramsIn) {
        try {
            Map<String, Object> params = addStartParams(paramsIn);

            params.put("msg", (params.containsKey("msg")) ? params.get("msg") : "Unknown error");
            params.put("errorCode", (params.containsKey("errorCode")) ? params.get("errorCode") : 9000);

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }

    }

    /**
     * Fills adPlayhead and adBitrate from the ad getters, keeping caller values and creating a map
     * when the input is null.
     */
    public final Map<String, Object> addAdParams(Map<String, Object> paramsIn) {
        try {
            Map<String, Object> params = paramsIn;
            if (params == null) {
                params = new HashMap<String, Object>();
            }

            params.put("adPlayhead", (params.containsKey("adPlayhead")) ? params.get("adPlayhead") : getAdPlayhead());
            params.put("adBitrate", (params.containsKey("adBitrate")) ? params.get("adBitrate") : getAdBitrate());

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }

    }

    /**
     * There is no null check here, so a null map throws inside the try and a new empty map is
     * returned.
     */
    public final Map<String, Object> addAdPlayheadParams(Map<String, Object> params) {
        try {
            params.put("adPlayhead", (params.containsKey("adPlayhead")) ? params.get("adPlayhead") : getAdPlayhead());

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }

    }

    /**
     * Bitrate and throughput are truncated to int after their defaults are applied. For example,
     * 1500000.7 becomes 1500000 and the -1 default stays -1. Time uses the same playhead lookup as
     * addTimeParams.
     */
    public final Map<String, Object> addBitrateParams(Map<String, Object> paramsIn) {
        try {
            Map<String, Object> params = paramsIn;
            if (params == null) {
                params = new HashMap<String, Object>();
            }

            params.put("time", (params.containsKey("time")) ? params.get("time") : getPlayhead());
            params.put("bitrate", (params.containsKey("bitrate")) ? params.get("bitrate") : getBitrate().intValue());
            params.put("throughput", (params.containsKey("throughput")) ? params.get("throughput") : getThroughput().intValue());

            return params;
        } catch (Exception e) {
            YouboraLog.error(e);
            return new HashMap<String, Object>();
        }

    }

    /**
     * Returns the live Options instance, so changes made through it are seen by the next map
     * built.
     */
    public final Options getOptions() {
        return options;
    }

    /**
     * Delegates to Options.setOptions. Every getter reads the options at call time, so the new
     * values take effect on the next build.
     */
    public final void setOptions(Map<String, Object> map) {
        options.setOptions(map);
    }


}
