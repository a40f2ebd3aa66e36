package oracle.onecommand.data;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Checks of the values entered in the wizard, and of the network they name.
 */
public class utils {
    /**
     * One DNS label: letters, digits and hyphens, not starting or ending with a hyphen.
     */
    private static final String LABEL = "[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?";

    /**
     * A dotted IPv4 address such as 10.1.2.3.
     */
    public static boolean isValidIP(String ip) {
        // The pattern takes up to three digits a part, so 300 gets past it and the range check
        // below rejects it. Leading zeros such as 010 pass.
        if (ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}"))
            return false;
        for (String part : ip.split("\\."))
            if (Integer.parseInt(part) > 255)
                return false;
        return true;
    }

    /**
     * A dotted IPv4 netmask: one or more leading one bits, then only zero bits.
     */
    public static boolean isValidMask(String mask) {
        if (!isValidIP(mask))
            return false;
        // Held in a long, so the four shifted bytes never reach the sign bit.
        long bits = 0;
        for (String part : mask.split("\\."))
            bits = (bits << 8) | Integer.parseInt(part);
        // The zero bits, inverted within 32 bits. In a valid mask they are a block of ones at the
        // low end, and adding one turns that block into a single power of two.
        long hostBits = ~bits & 0xFFFFFFFFL;
        return bits != 0 && (hostBits & (hostBits + 1)) == 0;
    }

    /**
     * A short host name, without its domain.
     */
    public static boolean isValidHostName(String name) {
        // One label of 1 to 63 characters, with no dots.
        return name != null && name.matches(LABEL);
    }

    public static boolean isValidDomainName(String name) {
        // The 253 limit is on the whole name, dots included.
        return name != null && name.length() <= 253 && name.matches(LABEL + "(\\." + LABEL + ")*");
    }

    /**
     * Only alphanumeric or # or _ characters.
     */
    public static boolean isValidDBName(String name) {
        // At least one character, so an empty name fails.
        return name != null && name.matches("[A-Za-z0-9#_]+");
    }

    public static boolean isPingable(String ip) {
        try {
            // The address is checked first, so a literal address is passed to getByName and
            // nothing is looked up by name. The wait is at most 1000 ms.
            return isValidIP(ip) && InetAddress.getByName(ip).isReachable(1000);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Whether name.domain resolves.
     */
    public static boolean isResolvableHostname(String name, String domain) {
        try {
            // An empty name is refused before the lookup, because getByName treats an empty host
            // as the loopback address.
            return !name.isEmpty() && InetAddress.getByName(fullName(name, domain)) != null;
        } catch (UnknownHostException e) {
            return false;
        }
    }

    /**
     * Whether name.domain resolves to ip.
     */
    public static boolean isIPNameMatch(String name, String domain, String ip) {
        try {
            // Matches if any resolved address equals ip in the form getHostAddress gives, such as
            // dotted IPv4.
            if (!name.isEmpty())
                for (InetAddress address : InetAddress.getAllByName(fullName(name, domain)))
                    if (address.getHostAddress().equals(ip))
                        return true;
        } catch (UnknownHostException e) {
        }
        return false;
    }

    private static String fullName(String name, String domain) {
        // A null or empty domain gives the bare name. For example, dm01 and example.com give
        // dm01.example.com.
        return domain == null || domain.isEmpty() ? name : name + "." + domain;
    }
}
