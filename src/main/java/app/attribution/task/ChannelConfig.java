/*
 * Holds channel settings copied from a Builder. The Builder constructor turns a numeric string
 * into a positive limit and uses 200 whenever the text is null, malformed, out of int range, or
 * not above zero.
 */
package app.attribution.task;

import java.util.List;
import java.util.regex.Pattern;

public class ChannelConfig {

    public final int     limit;
    public final boolean enabled;
    public final String  channelCode;
    public final String  campaign;
    public final List<String> tags;

    public ChannelConfig(Builder builder) {
        this.limit = builder.limit;
        this.enabled = builder.enabled;
        this.channelCode = builder.channelCode;
        this.campaign = builder.campaign;
        this.tags = builder.tags;
    }

    public static class Builder {

        public int  limit;
        public String  label;

        public String  note;

        /**
         * The constructor does not set enabled, channelCode, campaign or tags, so they keep Java
         * defaults unless assigned directly.
         */
        public boolean enabled;
        public String channelCode;
        public String campaign;
        public List<String> tags;

        /**
         * Whitespace is removed before matching, so " 12 345 " becomes 12345, while "-5" parses to
         * -5 and then falls back to 200.
         */
        public Builder(String text, String label, String note) {
            Integer parsed = 0;
            if (text != null) {
                try {
                    String s = text.replaceAll("(\\s)", "");
                    Pattern p = Pattern.compile("([-]?[\\d]+)");
                    if (!p.matcher(s).matches()) {
                        parsed = 0;
                    } else {
                        s = text.replaceAll("(\\s)", "");
                        if (s.length() > 0) {
                            // A number beyond int range makes Integer.valueOf throw; the catch
                            // swallows it, parsed stays 0, and the limit becomes 200.
                            parsed = Integer.valueOf(s);
                        }
                    }
                }catch (Exception ex) {
                    // malformed input falls back to the default
                }
            }

            int limit = parsed;
            if (limit <= 0) {
                limit = 200;
            }

            this.limit = limit;
            this.label = label;
            this.note = note;
        }
    }
}
