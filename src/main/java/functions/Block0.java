package functions;

public interface Block0 {
    Object invoke();
}
