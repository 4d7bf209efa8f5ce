package menu;

/** A request of a menu presenter. */
public class Request {
}
