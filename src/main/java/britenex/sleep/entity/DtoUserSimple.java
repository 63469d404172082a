package britenex.sleep.entity;

import java.io.Serializable;

/**
 * Base of the user-owned records the server lists (a meditation group among them).
 */
public class DtoUserSimple implements Serializable {
}
