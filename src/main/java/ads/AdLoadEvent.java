package ads;

/**
 * What an ad request reports to its caller's callback (the instances are in LoadEvent).
 */
public abstract class AdLoadEvent {
}
