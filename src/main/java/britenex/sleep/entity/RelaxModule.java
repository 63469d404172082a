/*
 * Holds a single name string with a getter and setter.
 */
package britenex.sleep.entity;

public class RelaxModule {
    String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
