package config;

/**
 * Push registration settings handed to OppoPushCallback's kind-2 constructor (which reads none of
 * them).
 */
public class PushConfig {
}
