package britenex.sleep.appCenter;

import britenex.sleep.entity.AppCall;

/**
 * The reply of a call to the chat server: Error empty on success, Result the answer.
 */
public class CustomParameterAppCall extends AppCall {
}
