// Stand-in for an ad SDK's (AdColony) request/message object under its shrunk name (not served).
package app.ad;

public class b1_2 {
}
