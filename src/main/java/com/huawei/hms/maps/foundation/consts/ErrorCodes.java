/*
 * Return codes of the map services as ErrorCode constants: "0" means success, and failures use
 * six-digit codes in a series starting at 010001. BaseClient.execute maps a reply's returnCode
 * through ErrorCodeCache and stores the result on the request. The client also raises some of
 * these codes itself: checkArgument throws ILLEGAL_ARGUMENT, while readBody and execute throw
 * RESPONSE_EMPTY.
 */
package com.huawei.hms.maps.foundation.consts;

import com.huawei.hms.maps.foundation.dto.ErrorCode;

import java.util.Collection;
import java.util.Collections;

/** Return codes of the map services. The stand-in map server answers with these codes. */
public abstract class ErrorCodes {
    public static final ErrorCode SUCCESS = new ErrorCode("0", "Success");
    /**
     * Another name for SUCCESS, bound to the same instance.
     */
    public static final ErrorCode ReturnCode = SUCCESS;
    /**
     * Holds only "0". It is a single-element list that cannot be changed, so adding a code throws
     * UnsupportedOperationException.
     */
    public static final Collection<String> successCodes = Collections.singletonList(SUCCESS.getCode());

    /**
     * Codes 010001 through 010027 cover failures of app information, quota, network, arguments and
     * configuration; for example, CALL_LIMIT_EXCEEDED is 010003.
     */
    public static final ErrorCode APP_INFO_INCOMPLETE = new ErrorCode("010001", "App information incomplete");
    public static final ErrorCode EXCEPTION_ERROR = new ErrorCode("010002", "Server exception");
    public static final ErrorCode CALL_LIMIT_EXCEEDED = new ErrorCode("010003", "Call limit exceeded");
    public static final ErrorCode APP_INFO_MISMATCH = new ErrorCode("010004", "App information mismatch");
    public static final ErrorCode ASSET_BALANCE_INSUFFICIENT = new ErrorCode("010005", "Asset balance insufficient");
    public static final ErrorCode NO_VALID_ASSET_PLAN = new ErrorCode("010006", "No valid asset plan");
    /**
     * Raised by the client as well: BaseClient throws it when there is no Response or the reply
     * body is empty.
     */
    public static final ErrorCode RESPONSE_EMPTY = new ErrorCode("010007", "Response empty");
    public static final ErrorCode NETWORK_DISCONNECTED = new ErrorCode("010008", "Network disconnected");
    public static final ErrorCode NO_NETWORK = new ErrorCode("010009", "No network");
    public static final ErrorCode POOR_NETWORK = new ErrorCode("010010", "Poor network");
    public static final ErrorCode REQUEST_CANCELLED = new ErrorCode("010011", "Request cancelled");
    public static final ErrorCode REQUEST_TIMEOUT = new ErrorCode("010012", "Request timeout");
    public static final ErrorCode TOO_MANY_RETRIES = new ErrorCode("010013", "Too many retries");
    public static final ErrorCode NO_NETWORK_PRINT = new ErrorCode("010014", "No network fingerprint");
    public static final ErrorCode DUPLICATE_PRINT = new ErrorCode("010015", "Duplicate fingerprint");
    /**
     * This is the code BaseClient.checkArgument throws, so every failed request check reports
     * 010016.
     */
    public static final ErrorCode ILLEGAL_ARGUMENT = new ErrorCode("010016", "Illegal argument");
    public static final ErrorCode SSL_HANDSHAKE_FAILED = new ErrorCode("010017", "SSL handshake failed");
    public static final ErrorCode AUTH_APP_INFO_MISMATCH = new ErrorCode("010018", "Authentication failed: app information mismatch");
    public static final ErrorCode APP_INFO_PARAM_EMPTY = new ErrorCode("010019", "App information parameter empty");
    public static final ErrorCode NO_NETWORK_PERMISSION = new ErrorCode("010020", "No network permission");
    public static final ErrorCode PARAM_ERROR = new ErrorCode("010021", "Parameter error");
    public static final ErrorCode AGCONNECT_CONFIG_ERROR = new ErrorCode("010022", "AGConnect configuration error");
    public static final ErrorCode APP_ID_NOT_SPECIFIED = new ErrorCode("010023", "App id not specified");
    public static final ErrorCode USAGE_RESTRICTED = new ErrorCode("010024", "Usage restricted");
    public static final ErrorCode API_KEY_CONFIG_ERROR = new ErrorCode("010025", "API key invalid or not configured");
    public static final ErrorCode MAIN_THREAD_FORBIDDEN = new ErrorCode("010026", "Main thread forbidden");
    public static final ErrorCode INVALID_PARAMETER = new ErrorCode("010027", "Invalid parameter");

    /**
     * The series skips 010028 and 010029; codes from 010030 cover reply and request signatures,
     * data that is already current, and licence checks.
     */
    public static final ErrorCode SIGN_VERIFY_FAILED = new ErrorCode("010030", "Reply signature verification failed");
    public static final ErrorCode SIGNATURE_INVALID = new ErrorCode("010031", "Request signature invalid");
    public static final ErrorCode ALREADY_EXISTS = new ErrorCode("010032", "Data already up to date");
    /**
     * Keeps its lower-case name; it marks a failed licence check.
     */
    public static final ErrorCode noAuth = new ErrorCode("010033", "No permission: licence check failed");
}
