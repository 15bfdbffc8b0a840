// Stand-in for the survey SDK's Survey (the SDK is not served here): one survey offered to the user; the app reads
// nothing from it.
package app.ads;

public class Survey {
}
