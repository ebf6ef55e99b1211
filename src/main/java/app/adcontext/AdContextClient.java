/*
 * Keeps an advertising context for one live channel up to date on a GraphQL endpoint. The
 * constructor copies its options into static fields, which every instance shares, and then calls
 * sendAdContext. sendAdContext queues a background POST of an updateLiveChannelAdContext mutation
 * built from those fields, from IAB GPP consent values in the default shared preferences and from
 * the advertiser id. It then starts a ten-minute timer whose onFinish calls sendAdContext again,
 * so sends repeat until cancelTimer stops the latest timer. Each request carries two HS256 JWTs
 * from createApiToken and createQuerySignature, which need apiKey, secret and deviceId set by the
 * constructor first.
 */
package app.adcontext;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.crypto.SecretKey;

import android.preference.PreferenceManager;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.security.Keys;

class AdContextClient {
    private static String apiKey;
    private static String secret;
    private static String appName;
    private static String version;
    private static String deviceId;
    private static String channelId;
    private static String idfa;
    /**
     * The default is replaced only when the options hold a non-null graphqlUrl, and being static
     * the override stays for instances built later.
     */
    private static String graphqlUrl = "https://graphql-api.aws.syncbak.com/graphql";
    private Context context;
    /**
     * Because there is one worker thread, sends from the same instance run one at a time in the
     * order they were queued.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Each sendAdContext call replaces this reference, so only the newest timer can be cancelled.
     */
    private CountDownTimer refreshTimer;

    // Signed JWT carrying the MD5 hash of the request body
    public static String createQuerySignature(String payload){
        // Whole seconds since the epoch, truncated: for example, 12,999 ms gives 12.
        long issuedAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        String md5PayloadHash;
        long expirationTime;
        try{
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the hash
            // covers the same bytes that openGraphqlConnection writes as UTF-8.
            byte[] digest = md5.digest(payload.getBytes());
            // BigInteger drops leading zeros, so a digest whose first byte is 0x0a gives 31 hex
            // digits; the loop pads the string back to 32 as "0a…".
            md5PayloadHash = new BigInteger(1, digest).toString(16);
            while(md5PayloadHash.length() < 32){
                md5PayloadHash = "0" + md5PayloadHash;
            }
            // The signature is valid for 300 s (five minutes) from issuedAt.
            expirationTime = issuedAt + 300;
        }catch(NoSuchAlgorithmException e){
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
        Map<String, Object> claims = new HashMap<>();
        claims.put("deviceId", deviceId);
        claims.put("iat", issuedAt);
        claims.put("exp", expirationTime);
        claims.put("aud", "https://syncbak-api.aws.syncbak.com");
        claims.put("hash", md5PayloadHash);

        Map<String, Object> headers = new HashMap<>();
        headers.put("alg", "HS256");
        headers.put("kid", apiKey);
        headers.put("typ", "JWT");
        // Keys.hmacShaKeyFor rejects keys shorter than 256 bits, so the secret must be at least 32
        // UTF-8 bytes or a WeakKeyException is thrown.
        SecretKey key = Keys.hmacShaKeyFor(secret.toString().getBytes(StandardCharsets.UTF_8));

        String token = Jwts.builder()
                .header().add(headers).and()
                .claims(claims)
                .signWith(key, Jwts.SIG.HS256)
                .compact();

        return token;
    }

    /**
     * Each key read here except graphqlUrl must be present and non-null, or toString throws a
     * NullPointerException. packageName is checked this way, but its value is not kept.
     */
    AdContextClient(Context context, Map<String, Object> options){
        this.context = context;
        apiKey = options.get("apiKey").toString();
        secret = options.get("secret").toString();
        appName = options.get("appName").toString();
        options.get("packageName").toString();
        version = options.get("version").toString();
        deviceId = options.get("deviceId").toString();
        channelId = options.get("channelId").toString();
        idfa = options.get("idfa").toString();
        if (options.get("graphqlUrl") != null) {
            graphqlUrl = options.get("graphqlUrl").toString();
        }

        // Sends at once and starts the ten-minute refresh cycle.
        sendAdContext();
    }

    static String getChannelId() { return channelId;}
    static String getAppName(){ return appName;}
    /**
     * The API token lasts 86,400 s (24 hours), unlike the five-minute query signature, and it is
     * rebuilt for every request.
     */
    public static String createApiToken(){
        long issuedAt = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        Map<String, Object> claims = new HashMap<>();
        claims.put("deviceId", deviceId);
        claims.put("iat", issuedAt);
        claims.put("exp", issuedAt + 86400);
        claims.put("aud", "https://syncbak-api.aws.syncbak.com");
        claims.put("deviceType", 2);
        claims.put("appPlatform", "android");
        claims.put("appName", appName);
        claims.put("appVersion", version);

        Map<String, Object> headers = new HashMap<>();
        headers.put("alg", "HS256");
        headers.put("kid", apiKey);
        headers.put("typ", "JWT");
        SecretKey key = Keys.hmacShaKeyFor(secret.toString().getBytes(StandardCharsets.UTF_8));
        String token = Jwts.builder()
                .header().add(headers).and()
                .claims(claims)
                .signWith(key, Jwts.SIG.HS256)
                .compact();
        return token;
    }

    /**
     * Builds fresh tokens for each call, sends the whole payload as the POST body and returns the
     * connection so that the caller can read the status and response. After logging an IOException
     * it returns null.
     */
    public HttpURLConnection openGraphqlConnection(String payload) {
        try {
            URL url = new URL(graphqlUrl);
            String apiToken = createApiToken();
            // The signature hashes this exact payload string, so the body written below must not
            // be changed after this line.
            String signature = createQuerySignature(payload);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", System.getProperty("http.agent"));
            conn.setRequestProperty("api-token", apiToken);
            conn.setRequestProperty("query-signature-token", signature);
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json");
            conn.getOutputStream().write(payload.getBytes(StandardCharsets.UTF_8));
            conn.getOutputStream().close();
            return conn;
        } catch (IOException e){
            Log.e("GDM", "There was an error in generateSyncbakRequest. Error: " + e.getMessage());
        }
        return null;
    }
    /**
     * When context is null, nothing is queued and no timer starts, so the refresh cycle never
     * begins.
     */
    void sendAdContext() {
        if (context == null) {
            return;
           }
           Runnable sendTask = new Runnable() {
               @Override
               public void run() {
                   // The check runs on the executor thread when the task starts. An empty channel
                   // skips only this send, and the timer below still reschedules.
                   if(AdContextClient.getChannelId() == null || AdContextClient.getChannelId().isEmpty()){
                       return;
                   }
                    try{
                        // The mutation sits inside a JSON string, so each \\\" in the source
                        // becomes \" in the body and decodes to a plain quote in GraphQL. For
                        // example, idfa "abc" gives advertiserId:\"abc\", isPrivate:false.
                        String idfaStatement = "advertiserId:\\\"" + idfa + "\\\", isPrivate:false";
                        // A null or empty idfa sends an empty advertiserId and marks the context
                        // private.
                        if (idfa == null || idfa.isEmpty()) {
                            idfaStatement = "advertiserId:\\\"\\\", isPrivate:true";
                        }
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        // Keys that are missing fall back to empty strings, so the mutation always
                        // has both GPP fields.
                        String gppString = sharedPreferences.getString("IABGPP_HDR_GppString", "");
                        String gppSectionId = sharedPreferences.getString("IABGPP_GppSID", "");
                        String mutation = "mutation { "
                                + "updateLiveChannelAdContext("
                                    + "liveChannelId:\\\"" + AdContextClient.getChannelId() + "\\\", "
                                    + "appPlatform:ANDROID, "
                                    + "appName:\\\"" + AdContextClient.getAppName() + "\\\", "
                                    + "referrer:\\\"\\\", "
                                    + "appVersion:\\\"" + version + "\\\", "
                                    + "gppString:\\\"" + gppString + "\\\", "
                                    + "gppSectionId:\\\"" + gppSectionId + "\\\", "
                                    + idfaStatement
                                + ") "
                                + "{ code success message}"
                            + "}";
                        // Wraps the mutation as the query of a standard GraphQL JSON request with
                        // no variables.
                        String postBody = "{\"query\": \"" + mutation + "\", \"variables\":{}}";
                        Log.e("Syncbak PostBody", postBody);

                        HttpURLConnection urlConnection = openGraphqlConnection(postBody);
                        // HttpURLConnection throws an IOException here for status codes of 400 and
                        // above, so those failures reach the catch below and not the status check.
                        InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
                        StringBuilder result = new StringBuilder();
                        String line;

                        // readLine strips line breaks, so the logged response is all the lines
                        // joined together.
                        while ((line = reader.readLine()) != null) {
                            result.append(line);
                        }

                        inputStream.close();
                        String jsonString = result.toString();
                        Objects.requireNonNull(jsonString);
                        Log.e("RESPONSE", jsonString);

                        // Reached only for status codes below 400 other than 200, such as 204 or a
                        // redirect.
                        if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK){
                            Log.e("GDM","There was an error in SendAdContext. Status Code: " + urlConnection.getResponseCode() + " Response Message: " + urlConnection.getResponseMessage() + " postBody: " + postBody );
                        }
                   
               }   
               catch(IOException e){
                   Log.e("GDM", "There was an error in SendAdContext. IO: " + e.getMessage());
               
           }catch (Exception e){
                       // Any other exception, such as a NullPointerException when no connection
                       // was returned, is logged here and does not propagate out of the task.
                       Log.e("GDM", "There was an error in SendAdContext. Error: " + e.getMessage());

           }
               }
           };

           // execute returns at once, so the timer below starts while the send may still be queued
           // or running.
           executor.execute(sendTask);
    
        // CountDownTimer needs a Looper on the thread that creates it. It runs for 600,000 ms,
        // which is 10 minutes, with a tick every 60,000 ms that only logs.
        refreshTimer = new CountDownTimer(600000, 60 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) { Log.e("GDM", "Timer still working");
            }

            // When timer is finished
            @Override
            public void onFinish(){
                // Queues another send and starts a new timer, so the cycle repeats every ten
                // minutes until cancelTimer is called.
                sendAdContext();
             }
        }.start();

    }
    /**
     * Cancels only the timer most recently started. When the context was null, no timer was
     * created and there is nothing to cancel.
     */
    public void cancelTimer(){
        if (refreshTimer != null) refreshTimer.cancel();
    }

}
