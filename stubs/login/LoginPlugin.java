// Stand-in for the Shanyan one-key-login Flutter plugin class (renamed package login).
package login;

public class LoginPlugin {
}
