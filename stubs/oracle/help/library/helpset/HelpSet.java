/*
 * Stand-in for the oracle.help help library, which no registry here serves: a small replacement
 * on plain Swing, written from this project's calls.
 */
package oracle.help.library.helpset;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * A help set: a file of "topic id = page#anchor" lines, the pages named relative to it.
 */
public class HelpSet {
    private final URL location;
    private final Properties topics = new Properties();

    /**
     * Loads the help set named relative to the class.
     */
    public HelpSet(Class<?> cls, String name) throws HelpSetParseException {
        location = cls.getResource(name);
        if (location == null)
            throw new HelpSetParseException("Help set " + name + " not found");
        try (InputStream in = location.openStream()) {
            topics.load(in);
        } catch (IOException | IllegalArgumentException e) {
            throw new HelpSetParseException("Help set " + name + " unreadable: " + e.getMessage());
        }
        if (topics.isEmpty())
            throw new HelpSetParseException("Help set " + name + " has no topics");
    }

    /**
     * The page of the topic, or null when this help set does not have it.
     */
    public URL getTopicURL(String id) {
        String page = id == null ? null : topics.getProperty(id);
        try {
            return page == null ? null : new URL(location, page);
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
