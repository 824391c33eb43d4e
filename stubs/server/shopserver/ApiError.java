package shopserver;

/**
 * Stand-in backend: a refused request. It becomes an error envelope with this code and msg
 * (2000 = not logged in / session expired, 400 = bad parameter, 404 = unknown, 1 = refused).
 */
final class ApiError extends RuntimeException {
    static final int NOT_LOGGED_IN = 2000;
    static final int BAD_PARAM = 400;
    static final int NOT_FOUND = 404;
    static final int REFUSED = 1;

    final int code;

    ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    static ApiError bad(String msg) {
        return new ApiError(BAD_PARAM, msg);
    }

    static ApiError notFound(String msg) {
        return new ApiError(NOT_FOUND, msg);
    }

    static ApiError refused(String msg) {
        return new ApiError(REFUSED, msg);
    }
}
