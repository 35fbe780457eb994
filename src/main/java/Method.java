/**
 * Empty no-op overloads that take zero, one or two int arguments.
 */
public class Method {

    public void method() { ; }

    public void method(int a) {}

    public void method(int a, int b) {}
}
