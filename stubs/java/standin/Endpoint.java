package standin;

/**
 * Stand-in for one operation of the app's backend server: answers a decoded request with the data of its
 * MAPIResult, or refuses it with a Failure.
 */
public interface Endpoint {
    Object answer(Call call) throws Failure;
}
