/*
 * Base for MRAID property values whose subclasses supply raw content; toString keeps only letters,
 * digits, underscores, commas, colons, whitespace, braces and both quote kinds.
 */
package cn.domob.android.ads.mraid;

import cn.domob.android.ads.util.Logger;

abstract class MraidProperty {
	private static Logger logger = new Logger(MraidProperty.class.getSimpleName());

    public abstract String getContent();

    @Override
    public String toString() {
        String content = getContent();
        // A null content yields this empty string instead of throwing.
        String sanitizedContent = "";
        if (content != null) {
            sanitizedContent = content.replaceAll("[^a-zA-Z0-9_,:\\s\\{\\}\\'\\\"]", "");
        }
		return sanitizedContent;
    }
}
