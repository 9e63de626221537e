/*
 * Stand-in for the CKMS back end on 127.0.0.1, for runs and tests: the ticket service
 * /open/api/v1/ticket, the device report service /report/api/v1/deviceInfo, the v1 cell and party
 * group services /api/v1/cellGroup(s), /api/v1/partyGroup(s), /api/v1/syncKey and /api/v1/certs, the v2 key service
 * /api/v2 and its backup and restore services /api/v2/backup, /api/v2/restore, and the private regions
 * /api/v2/region (the region apps' reports, their restore from a backup, the restore records). It
 * answers from the requests it has seen: challenges, tickets, reports, cell and party groups, KEKs,
 * backups, regions and restores are kept in memory.
 */
package com.ralvalor.stubs.ckms;

import com.google.gson.Gson;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CkmsServer {
    /** How long a challenge and a ticket stay valid. */
    public static final long VALID_MS = 24L * 3600 * 1000;

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    /** The public key each app signs its challenges with, by app id. */
    private final Map<String, PublicKey> appKeys = new ConcurrentHashMap<>();
    /** Challenges handed out, by index: {appId, challenge, period}. */
    private final Map<String, String[]> challenges = new ConcurrentHashMap<>();
    /** Tickets handed out: ticket -> {appId, period}. */
    private final Map<String, String[]> tickets = new ConcurrentHashMap<>();
    /** Package signatures known per package name. */
    private final Map<String, String> packageSigns = new ConcurrentHashMap<>();
    /** Device reports, in the order they came. */
    public final List<JsonObject> deviceReports = new ArrayList<>();
    /** The KEK each chip uploaded (a signed structure), by chip SN. */
    public final Map<String, JsonObject> keks = new ConcurrentHashMap<>();
    /** The v1 cell groups created (the signed structures of their creation), by cell group id. */
    public final Map<String, JsonObject> cellGroups = new ConcurrentHashMap<>();
    /** The entities bound to each v1 cell group, by cell group id. */
    public final Map<String, List<String>> entities = new ConcurrentHashMap<>();
    /** The party group keys the chips' cell groups saved, wrapped under their wrap keys (WrapedPgKey). */
    public final List<JsonObject> wrapedPgKeys = new ArrayList<>();
    /** The requests of devices to join a v1 cell group: index -> {cgID, the request (signed request, sync keys)}. */
    private final Map<String, JsonObject> addRequests = new ConcurrentHashMap<>();
    /** The wrap keys synced to the chips of the v1 cell groups (SyncedWrapKey), by cell group id. */
    private final Map<String, List<JsonObject>> syncedWrapKeys = new ConcurrentHashMap<>();
    /** The cipher metadata of lightly encrypted data (signed Meta), by the id handed out for it. */
    public final Map<String, JsonObject> cipherMetas = new ConcurrentHashMap<>();
    /** The chips that left each v1 cell group themselves, by cell group id. */
    private final Map<String, List<String>> droppedChips = new ConcurrentHashMap<>();
    /** The cell groups that left each party group themselves (for its creator to drop), by party group id. */
    private final Map<String, List<String>> leftPartyGroups = new ConcurrentHashMap<>();
    /** The v1 party groups created (signed group, its key for each member's chips), by party group id. */
    public final Map<String, JsonObject> partyGroups = new ConcurrentHashMap<>();
    /** Certificates of other devices, by serial number. */
    private final Map<String, String> certs = new ConcurrentHashMap<>();
    /**
     * Backup cards issued: SN -> {check code, public key (Base64), key algorithm, private key
     * under the card's PIN (Base64), that protection's algorithm}.
     */
    private final Map<String, String[]> backupCards = new ConcurrentHashMap<>();
    /** The KEK backups uploaded (signed structures), by backup card SN. */
    public final Map<String, JsonObject> backups = new ConcurrentHashMap<>();
    /** The restores uploaded (the backed-up KEK under the restoring chip's KEK, and keys), by chip SN. */
    public final Map<String, JsonObject> restores = new ConcurrentHashMap<>();
    /** The backup card each chip backed its KEK up to last: chip SN -> backup card SN. */
    private final Map<String, String> bindings = new ConcurrentHashMap<>();
    /** The private regions the region apps on each chip reported (RegionItem fields), by chip SN. */
    public final Map<String, List<JsonObject>> regions = new ConcurrentHashMap<>();
    /**
     * A backup's public part restored for its regions: "restoring chip SN/backup card SN" -> the upload
     * (the backed-up KEK under the restoring chip's KEK, its id, keys) and its time.
     */
    public final Map<String, JsonObject> regionRestores = new ConcurrentHashMap<>();
    /** The region keys restored from a backup: "restoring chip SN/backup card SN" -> the uploads. */
    public final Map<String, List<JsonObject>> regionKeyRestores = new ConcurrentHashMap<>();
    /** The regions whose restore was reported done: "restoring chip SN/backup card SN" -> region ids. */
    public final Map<String, List<Integer>> restoredRegions = new ConcurrentHashMap<>();

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return url();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Registers the key an app signs its challenges with (the app's own server would do this). */
    public void registerApp(String appId, PublicKey publicKey) {
        appKeys.put(appId, publicKey);
    }

    /** Registers the signature fingerprint of an app package. */
    public void registerPackage(String pkgName, String sign) {
        packageSigns.put(pkgName, sign);
    }

    /**
     * Issues a backup card (its operator would): its SN, check code, public key (Base64) and key
     * algorithm code, and its private key encrypted under the card's PIN (Base64) with that
     * protection's algorithm code.
     */
    public void registerBackupCard(String sn, String checkCode, String pubKey, String alg, String encPriKey, String priKeyAlg) {
        backupCards.put(sn, new String[]{checkCode, pubKey, alg, encPriKey, priKeyAlg});
    }

    /** A refusal with the CKMS error code. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = read(exchange.getRequestBody());
        Object answer;
        int status = 200;
        try {
            answer = route(exchange, method, path, body);
        } catch (Refusal e) {
            status = 400;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("errCode", e.code);
            error.put("message", e.getMessage());
            answer = error;
        } catch (IllegalArgumentException e) {
            status = 400;
            Map<String, Object> error = new LinkedHashMap<>();
            error.put("errCode", "bad_request");
            error.put("message", e.getMessage());
            answer = error;
        }
        if (answer == null) {
            status = 404;
            answer = new LinkedHashMap<>();
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }

    private Object route(HttpExchange exchange, String method, String path, String body) {
        String appId = exchange.getRequestHeaders().getFirst("appID");
        String ticket = exchange.getRequestHeaders().getFirst("ticket");
        String chipSn = exchange.getRequestHeaders().getFirst("SN");
        String chipId = exchange.getRequestHeaders().getFirst("chipID");
        String[] parts = path.split("/");
        if ("GET".equals(method) && path.matches("/api/v2/backup/check/[^/]+/[^/]+/status")) {
            return checkBackupCard(parts[5], parts[6]);
        }
        if ("GET".equals(method) && path.matches("/api/v2/restore/check/[^/]+/[^/]+")) {
            return checkRestoreCard(parts[5], parts[6]);
        }
        if ("GET".equals(method) && path.matches("/api/v2/restore/[^/]+/suits")) {
            return new LinkedHashMap<>();
        }
        if ("GET".equals(method) && path.matches("/api/v2/restore/[^/]+/secretKey")) {
            // no app of the backed-up chip holds keys on this server: nothing to do, no keys
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("secretKeys", new ArrayList<>());
            answer.put("todo", new ArrayList<>());
            return answer;
        }
        if ("POST".equals(method) && path.matches("/api/v2/restore/[^/]+/upload/secretKey")) {
            restores.put(parts[4], JsonParser.parseString(body).getAsJsonObject());
            return new LinkedHashMap<>();
        }
        if ("GET".equals(method) && path.matches("/api/v2/region/restore/[^/]+/[^/]+/secretKey")) {
            backedUpChip(parts[6], parts[5]);
            // as /api/v2/restore/{sn}/secretKey: no app of a region holds keys on this server
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("secretKeys", new ArrayList<>());
            answer.put("todo", new ArrayList<>());
            return answer;
        }
        if ("POST".equals(method) && path.matches("/api/v2/region/restore/[^/]+/[^/]+/upload/secretKey")) {
            backedUpChip(parts[6], parts[5]);
            regionKeyRestores.computeIfAbsent(chipSn + "/" + parts[6], k -> new ArrayList<>()).add(JsonParser.parseString(body).getAsJsonObject());
            return new LinkedHashMap<>();
        }
        if ("POST".equals(method) && path.matches("/api/v2/region/upload/[^/]+/[^/]+/kek")) {
            backedUpChip(parts[6], parts[5]);
            JsonObject restore = JsonParser.parseString(body).getAsJsonObject();
            restore.addProperty("time", System.currentTimeMillis());
            regionRestores.put(chipSn + "/" + parts[6], restore);
            return new LinkedHashMap<>();
        }
        if ("GET".equals(method) && path.matches("/api/v2/region/[^/]+/[^/]+/info")) {
            backedUpChip(parts[5], parts[4]);
            return regionsOf(parts[4], chipSn + "/" + parts[5]);
        }
        if ("GET".equals(method) && path.matches("/api/v2/region/[^/]+") && !path.equals("/api/v2/region/records")) {
            return privateDomain(chipSn, parts[4]);
        }
        if ("GET".equals(method) && path.matches("/api/v1/cipherMetas/[^/]+")) {
            return cipherMetas.get(parts[4]);
        }
        if ("GET".equals(method) && path.matches("/api/v1/cellGroups/[^/]+/syncPair")) {
            return syncPair(appId, parts[4], chipId);
        }
        if ("POST".equals(method) && path.matches("/api/v1/cellGroups/[^/]+/chipAddRequest")) {
            return requestToJoin(appId, parts[4], body);
        }
        if ("GET".equals(method) && path.matches("/api/v1/cellGroups/chipAddRequest/[^/]+")) {
            JsonObject request = addRequests.get(parts[5]);
            return request == null ? null : request.get("request");
        }
        if ("PUT".equals(method) && path.matches("/api/v1/cellGroups/[^/]+/(chipAdd|chipRemove)")) {
            return changeChips(appId, parts[4], parts[5], body);
        }
        if ("GET".equals(method) && path.matches("/api/v1/cellGroups/[^/]+") && !path.endsWith("/id") && appId != null && appId.equals(appOfCellGroup(parts[4]))) {
            return cellGroupWithWrapKey(parts[4], chipId);
        }
        if ("GET".equals(method) && path.matches("/api/v1/cellGroups/[^/]+/chips") && appId != null && appId.equals(appOfCellGroup(parts[4]))) {
            return signedInfo(cellGroups.get(parts[4]).getAsJsonObject("cellGroup")).get("chipInfos");
        }
        if ("PUT".equals(method) && path.matches("/api/v1/cellGroups/cellGroup/[^/]+/destroy")) {
            return destroyCellGroup(appId, body);
        }
        if (path.matches("/api/v1/partyGroups/[^/]+/(partyGroupKeys|_search|cellGroupAdd|cellGroupRemove)")) {
            return partyGroupJob(appId, method + " " + parts[5], parts[4], exchange.getRequestURI().getQuery(), body);
        }
        if ("PUT".equals(method) && path.matches("/api/v1/cellGroups/[^/]+/chips/[^/]+/drop") && parts[6].equals(chipId)
                && parts[4].equals(cellGroupOfChip(appId, chipId))) { // a chip leaving its cell group by itself
            droppedChips.computeIfAbsent(parts[4], k -> new ArrayList<>()).add(chipId);
            return new LinkedHashMap<>();
        }
        if ("PUT".equals(method) && path.matches("/api/v1/partyGroups/[^/]+/cellGroups/[^/]+/drop")) {
            return leavePartyGroup(appId, chipId, parts[4], parts[6]);
        }
        if ("GET".equals(method) && path.matches("/api/v1/partyGroups/[^/]+/cellGroups")) {
            JsonObject group = partyGroupsOfApp(appId).get(parts[4]);
            if (group == null) {
                return null;
            }
            List<String> members = new ArrayList<>();
            for (com.google.gson.JsonElement id : group.getAsJsonArray("cgIDs")) {
                if (!leftPartyGroups.getOrDefault(parts[4], new ArrayList<>()).contains(id.getAsString())) {
                    members.add(id.getAsString());
                }
            }
            return members;
        }
        if (path.matches("/api/v1/cellGroups/[^/]+/entities(/delete)?")) {
            return cellGroupEntities(appId, parts[4], method, path.endsWith("/delete"), body);
        }
        switch (method + " " + path) {
            case "GET /api/v1/partyGroups/partyGroupKeys/unwraped":
                return unwrapedPgKeys(appId, chipId);
            case "POST /api/v1/partyGroup/partyGroupKeys":
                return saveWrapedPgKeys(body);
            case "PUT /api/v1/cellGroups/cellGroup/destroy":
                return destroyCellGroup(appId, body);
            case "POST /api/v1/cipherMetas":
                String metaId = UUID.randomUUID().toString().replace("-", "");
                cipherMetas.put(metaId, JsonParser.parseString(body).getAsJsonObject());
                return metaId;
            case "POST /api/v1/syncKey/syncKeyIDs":
                return syncPubKeys(body);
            case "GET /api/v1/cellGroups/id":
                return cellGroupOfChip(appId, chipId);
            case "GET /api/v1/partyGroups/_search":
                return partyGroupsOfCellGroup(appId, exchange.getRequestURI().getQuery());
            case "PUT /api/v1/partyGroups/partyGroup/destroy":
                return destroyPartyGroup(appId, body);
            case "POST /api/v1/cellGroups/entities":
                return entitiesOfCellGroups(appId, body);
            case "POST /api/v1/cellGroups/entities/id":
                return cellGroupsOfEntities(appId, body);
            case "POST /api/v1/partyGroupID/cellGroups":
                return newPartyGroup(body);
            case "POST /api/v1/partyGroups":
                return createPartyGroup(appId, body);
            case "POST /api/v1/certs/":
                return certsBySn(body);
            case "GET /api/v1/cellGroup/id":
                return newCellGroupIds();
            case "POST /api/v1/cellGroups":
                return createCellGroup(appId, chipId, body);
            case "POST /api/v2/backup/upload/kek":
                return uploadBackup(body);
            case "GET /api/v2/backup/bind":
                return bindInfo(chipSn);
            case "POST /api/v2/region/report":
                return reportRegion(chipSn, body);
            case "GET /api/v2/region/records":
                return regionRecords(chipSn);
            case "POST /api/v2/region/restore/result":
                return regionResults(chipSn, body);
            case "POST /report/api/v1/deviceInfo":
                return report(body);
            case "GET /open/api/v1/ticket/getChallenge":
                return getChallenge(appId);
            case "POST /open/api/v1/ticket/verifyChallenge":
                return verifyChallenge(appId, body);
            case "POST /open/api/v1/ticket/checkPackage":
                return checkPackage(body);
            case "DELETE /open/api/v1/ticket/destroyTicket":
                return destroyTicket(ticket);
            case "GET /open/api/v1/ticket/refeshTicket":
                return refreshTicket(ticket);
            case "GET /api/v2/kek":
                return keks.containsKey(String.valueOf(chipSn)) ? keks.get(chipSn) : JsonNull.INSTANCE;
            case "POST /api/v2/kek":
                return uploadKek(chipSn, body);
            case "POST /api/v2/certs/":
                return certsBySn(body);
            case "POST /api/v2/certs/querySM2":
                return chipCerts(body);
            default:
                return null;
        }
    }

    private synchronized Object report(String body) {
        JsonObject report = JsonParser.parseString(body).getAsJsonObject();
        if (!report.has("chipNo") || report.get("chipNo").getAsString().isEmpty()) {
            throw new IllegalArgumentException("chipNo missing");
        }
        deviceReports.add(report);
        return new LinkedHashMap<>();
    }

    /** A new cell group id and the id of its default party group. */
    private Object newCellGroupIds() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cgID", UUID.randomUUID().toString().replace("-", ""));
        answer.put("pgID", UUID.randomUUID().toString().replace("-", ""));
        return answer;
    }

    /** Keeps a device's new cell group (signed cell group, keys, default party group) under its id. */
    private Object createCellGroup(String appId, String chipId, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject cellGroup = JsonParser.parseString(request.getAsJsonObject("cellGroup").get("info").getAsString()).getAsJsonObject();
        if (!cellGroup.get("appID").getAsString().equals(appId) || !cellGroup.get("creatorCID").getAsString().equals(chipId)) {
            throw new IllegalArgumentException("cell group of another app or chip");
        }
        cellGroups.put(cellGroup.get("cgID").getAsString(), request);
        List<String> bound = new ArrayList<>();
        if (request.has("entityIDs")) {
            for (com.google.gson.JsonElement id : request.getAsJsonArray("entityIDs")) {
                bound.add(id.getAsString());
            }
        }
        entities.put(cellGroup.get("cgID").getAsString(), bound);
        return new LinkedHashMap<>();
    }

    /** The app id of a v1 cell group, as its signed creation names it; null for an unknown one. */
    private String appOfCellGroup(String cgId) {
        JsonObject creation = cellGroups.get(cgId);
        return creation == null ? null
                : JsonParser.parseString(creation.getAsJsonObject("cellGroup").get("info").getAsString()).getAsJsonObject().get("appID").getAsString();
    }

    private static JsonObject signedInfo(JsonObject signed) {
        return JsonParser.parseString(signed.get("info").getAsString()).getAsJsonObject();
    }

    /** The app's cell group that holds this chip; 257: the device has none. */
    private Object cellGroupOfChip(String appId, String chipId) {
        for (Map.Entry<String, JsonObject> creation : cellGroups.entrySet()) {
            JsonObject cellGroup = signedInfo(creation.getValue().getAsJsonObject("cellGroup"));
            if (cellGroup.get("appID").getAsString().equals(appId) && cellGroup.get("chipInfos").toString().contains("\"" + chipId + "\"")
                    && !droppedChips.getOrDefault(creation.getKey(), new ArrayList<>()).contains(chipId)) {
                return creation.getKey();
            }
        }
        throw new Refusal("257", "no cell group of this device");
    }

    /** The app's party groups (those created, and each cell group's default one), their signed infos by id. */
    private Map<String, JsonObject> partyGroupsOfApp(String appId) {
        Map<String, JsonObject> answer = new LinkedHashMap<>();
        List<JsonObject> signed = new ArrayList<>();
        for (JsonObject creation : cellGroups.values()) {
            if (creation.has("partyGroup")) {
                signed.add(creation.getAsJsonObject("partyGroup"));
            }
        }
        for (JsonObject creation : partyGroups.values()) {
            signed.add(creation.getAsJsonObject("partyGroup"));
        }
        for (JsonObject group : signed) {
            JsonObject info = signedInfo(group);
            if (info.get("appID").getAsString().equals(appId)) {
                answer.put(info.get("pgID").getAsString(), info);
            }
        }
        return answer;
    }

    /** The ids of the app's party groups that hold the cell group of the query (cellGroupID=...). */
    private Object partyGroupsOfCellGroup(String appId, String query) {
        String cgId = query == null ? "" : query.replaceFirst("^cellGroupID=", "");
        List<String> answer = new ArrayList<>();
        for (Map.Entry<String, JsonObject> group : partyGroupsOfApp(appId).entrySet()) {
            if (group.getValue().has("cgIDs") && group.getValue().getAsJsonArray("cgIDs").contains(new com.google.gson.JsonPrimitive(cgId))
                    && !leftPartyGroups.getOrDefault(group.getKey(), new ArrayList<>()).contains(cgId)) {
                answer.add(group.getKey());
            }
        }
        return answer;
    }

    /** Destroys one of the app's cell groups (the signed {type C, ID}), with its entities; 400 for an unknown one. */
    private synchronized Object destroyCellGroup(String appId, String body) {
        String cgId = signedInfo(JsonParser.parseString(body).getAsJsonObject()).get("ID").getAsString();
        if (appId == null || !appId.equals(appOfCellGroup(cgId))) {
            throw new IllegalArgumentException("no cell group " + cgId + " of the app");
        }
        cellGroups.remove(cgId);
        entities.remove(cgId);
        return new LinkedHashMap<>();
    }

    private synchronized Object saveWrapedPgKeys(String body) {
        for (com.google.gson.JsonElement key : JsonParser.parseString(body).getAsJsonArray()) {
            wrapedPgKeys.add(key.getAsJsonObject());
        }
        return new LinkedHashMap<>();
    }

    /**
     * The party group keys synced to the app's cell groups that hold this chip and not yet saved wrapped by them:
     * {cgId: [{partyGroupKey, syncedPgKey}]}.
     */
    private synchronized Object unwrapedPgKeys(String appId, String chipId) {
        List<JsonObject> saved = new ArrayList<>(wrapedPgKeys);
        List<JsonObject> creations = new ArrayList<>(partyGroups.values());
        for (JsonObject creation : cellGroups.values()) {
            creations.add(creation);
        }
        for (JsonObject creation : creations) {
            if (creation.has("wrapedPgKey") && creation.get("wrapedPgKey").isJsonObject()) {
                saved.add(creation.getAsJsonObject("wrapedPgKey"));
            }
        }
        Map<String, List<Map<String, Object>>> answer = new LinkedHashMap<>();
        for (JsonObject creation : creations) {
            if (!creation.has("syncedPgKey") || !creation.get("syncedPgKey").isJsonArray()) {
                continue;
            }
            for (com.google.gson.JsonElement element : creation.getAsJsonArray("syncedPgKey")) {
                JsonObject synced = element.getAsJsonObject();
                String cgId = synced.get("cgID").getAsString();
                JsonObject cellGroup = cellGroups.get(cgId);
                if (cellGroup == null || !appId.equals(appOfCellGroup(cgId))
                        || !signedInfo(cellGroup.getAsJsonObject("cellGroup")).get("chipInfos").toString().contains("\"" + chipId + "\"")) {
                    continue;
                }
                boolean done = false;
                for (JsonObject key : saved) {
                    done |= key.get("pgID").equals(synced.get("pgID")) && key.get("cgID").equals(synced.get("cgID"))
                            && key.get("pgkVer").equals(synced.get("pgkVer"));
                }
                if (!done) {
                    Map<String, Object> pending = new LinkedHashMap<>();
                    pending.put("partyGroupKey", creation.get("partyGroupKey"));
                    pending.put("syncedPgKey", synced);
                    answer.computeIfAbsent(cgId, k -> new ArrayList<>()).add(pending);
                }
            }
        }
        return answer;
    }

    /** The signed sync public keys the cell groups were created with, of the ids asked: {skID: signed key}. */
    private Object syncPubKeys(String body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (com.google.gson.JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
            for (JsonObject creation : cellGroups.values()) {
                if (creation.has("syncPubKey") && creation.get("syncPubKey").isJsonObject()
                        && signedInfo(creation.getAsJsonObject("syncPubKey")).toString().contains("\"" + id.getAsString() + "\"")) {
                    answer.put(id.getAsString(), creation.get("syncPubKey"));
                }
            }
        }
        return answer;
    }

    /** A device's request to join one of the app's cell groups: its index. */
    private synchronized Object requestToJoin(String appId, String cgId, String body) {
        if (appId == null || !appId.equals(appOfCellGroup(cgId))) {
            throw new IllegalArgumentException("no cell group " + cgId + " of the app");
        }
        JsonObject request = new JsonObject();
        request.addProperty("cgID", cgId);
        request.add("request", JsonParser.parseString(body));
        String index = String.valueOf(addRequests.size() + 1);
        addRequests.put(index, request);
        return index;
    }

    private List<JsonObject> syncedWrapKeysOf(String cgId) {
        List<JsonObject> keys = syncedWrapKeys.computeIfAbsent(cgId, k -> new ArrayList<>());
        JsonObject creation = cellGroups.get(cgId);
        if (keys.isEmpty() && creation.has("syncedWrapKey") && creation.get("syncedWrapKey").isJsonObject()) {
            keys.add(creation.getAsJsonObject("syncedWrapKey"));
        }
        return keys;
    }

    /**
     * A cell group's chips changed by one of its devices: chipAdd (the new signed cell group, the wrap key synced to
     * the joining chip, for a join request made) or chipRemove (the new signed cell group, its new wrap key synced
     * to the chips left).
     */
    private synchronized Object changeChips(String appId, String cgId, String job, String body) {
        if (appId == null || !appId.equals(appOfCellGroup(cgId))) {
            throw new IllegalArgumentException("no cell group " + cgId + " of the app");
        }
        JsonObject change = JsonParser.parseString(body).getAsJsonObject();
        JsonObject creation = cellGroups.get(cgId);
        List<JsonObject> keys = syncedWrapKeysOf(cgId);
        if ("chipAdd".equals(job)) {
            JsonObject request = addRequests.get(change.get("index").getAsString());
            if (request == null || !cgId.equals(request.get("cgID").getAsString())) {
                throw new IllegalArgumentException("no request to join " + cgId);
            }
            addRequests.remove(change.get("index").getAsString());
            if (!creation.has("joined")) {
                creation.add("joined", new com.google.gson.JsonArray());
            }
            creation.getAsJsonArray("joined").add(request.getAsJsonObject("request"));
        } else {
            keys.clear();
            creation.add("wrapKey", change.get("wrapKey"));
        }
        creation.add("cellGroup", change.get("cellGroup"));
        if (change.has("syncedWrapKey") && change.get("syncedWrapKey").isJsonArray()) {
            for (com.google.gson.JsonElement key : change.getAsJsonArray("syncedWrapKey")) {
                keys.add(key.getAsJsonObject());
            }
        }
        return new LinkedHashMap<>();
    }

    /** This chip's sync key pair of a cell group (signed; its private key under the chip's key): the creator's, or a joined chip's. */
    private Object syncPair(String appId, String cgId, String chipId) {
        if (appId == null || !appId.equals(appOfCellGroup(cgId))) {
            throw new IllegalArgumentException("no cell group " + cgId + " of the app");
        }
        JsonObject creation = cellGroups.get(cgId);
        List<JsonObject> pairs = new ArrayList<>();
        if (creation.has("syncPubKey") && signedInfo(creation.getAsJsonObject("cellGroup")).get("creatorCID").getAsString().equals(chipId)) {
            pairs.add(creation);
        }
        for (com.google.gson.JsonElement joined : creation.has("joined") ? creation.getAsJsonArray("joined") : new com.google.gson.JsonArray()) {
            if (signedInfo(joined.getAsJsonObject().getAsJsonObject("reqAddCellGroup")).get("cID").getAsString().equals(chipId)) {
                pairs.add(joined.getAsJsonObject());
            }
        }
        if (pairs.isEmpty()) {
            return null;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("syncPriKey", pairs.get(pairs.size() - 1).get("syncPriKey"));
        answer.put("syncPubKey", pairs.get(pairs.size() - 1).get("syncPubKey"));
        return answer;
    }

    /** A cell group with its wrap key and the wrap keys synced to the asking chip's sync keys. */
    private Object cellGroupWithWrapKey(String cgId, String chipId) {
        JsonObject creation = cellGroups.get(cgId);
        List<Map<String, Object>> wrapKeys = new ArrayList<>();
        for (JsonObject synced : syncedWrapKeysOf(cgId)) {
            if (synced.get("skID").getAsString().contains(chipId)) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("wrapKey", creation.get("wrapKey"));
                info.put("syncedWrapKey", synced);
                wrapKeys.add(info);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("cellGroup", creation.get("cellGroup"));
        answer.put("wrapKeyInfos", wrapKeys);
        answer.put("toDelChips", new ArrayList<>());
        return answer;
    }

    /** The creation of one of the app's party groups (created, or a cell group's default one), null for none. */
    private JsonObject partyGroupCreation(String appId, String pgId) {
        List<JsonObject> creations = new ArrayList<>(partyGroups.values());
        creations.addAll(cellGroups.values());
        for (JsonObject creation : creations) {
            if (creation.has("partyGroup")) {
                JsonObject info = signedInfo(creation.getAsJsonObject("partyGroup"));
                if (info.get("pgID").getAsString().equals(pgId) && info.get("appID").getAsString().equals(appId)) {
                    return creation;
                }
            }
        }
        return null;
    }

    private static String queryValue(String query, String name) {
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return null;
    }

    /**
     * A party group's keys and members: its keys wrapped for a cell group (GET partyGroupKeys, all versions for a
     * negative pgkVersion), its info for adding cell groups (POST _search) or with its members' cell groups
     * (GET _search), the cell groups added (PUT cellGroupAdd: the new signed group, keys synced to them) or
     * removed (PUT cellGroupRemove: the new signed group, its new key, wrapped and synced).
     */
    private synchronized Object partyGroupJob(String appId, String job, String pgId, String query, String body) {
        JsonObject creation = partyGroupCreation(appId, pgId);
        if (creation == null) {
            throw new IllegalArgumentException("no party group " + pgId + " of the app");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        String cgId = queryValue(query, "cellGroupID"), version = queryValue(query, "pgkVersion");
        List<Map<String, Object>> wrapped = new ArrayList<>();
        List<JsonObject> keys = new ArrayList<>(wrapedPgKeys);
        if (creation.has("wrapedPgKey") && creation.get("wrapedPgKey").isJsonObject()) {
            keys.add(creation.getAsJsonObject("wrapedPgKey"));
        }
        for (JsonObject key : keys) {
            if (key.get("pgID").getAsString().equals(pgId) && key.get("cgID").getAsString().equals(cgId)
                    && (version == null || version.startsWith("-") || key.get("pgkVer").getAsString().equals(version))) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("partyGroupKey", creation.get("partyGroupKey"));
                item.put("wrapedPgKey", key);
                wrapped.add(item);
            }
        }
        List<JsonObject> members = new ArrayList<>();
        switch (job) {
            case "GET partyGroupKeys":
                answer.put("toDelCgIDs", leftPartyGroups.getOrDefault(pgId, new ArrayList<>()));
                answer.put("wrapedPgKeys", wrapped);
                return answer;
            case "POST _search":
                for (com.google.gson.JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
                    if (cellGroups.containsKey(id.getAsString())) {
                        members.add(cellGroups.get(id.getAsString()).getAsJsonObject("cellGroup"));
                    }
                }
                answer.put("partyGroup", creation.get("partyGroup"));
                answer.put("cellGroupInfos", members);
                answer.put("toDelCgIDs", leftPartyGroups.getOrDefault(pgId, new ArrayList<>()));
                answer.put("wrapedPgKeys", wrapped);
                return answer;
            case "GET _search":
                for (com.google.gson.JsonElement id : signedInfo(creation.getAsJsonObject("partyGroup")).getAsJsonArray("cgIDs")) {
                    if (cellGroups.containsKey(id.getAsString())) {
                        members.add(cellGroups.get(id.getAsString()).getAsJsonObject("cellGroup"));
                    }
                }
                answer.put("partyGroup", creation.get("partyGroup"));
                answer.put("partyGroupKey", creation.get("partyGroupKey"));
                answer.put("cellGroupInfos", members);
                answer.put("toDelCgIDs", leftPartyGroups.getOrDefault(pgId, new ArrayList<>()));
                return answer;
            case "PUT cellGroupAdd":
            case "PUT cellGroupRemove":
                JsonObject change = JsonParser.parseString(body).getAsJsonObject();
                creation.add("partyGroup", change.get("partyGroup"));
                com.google.gson.JsonArray synced = "PUT cellGroupAdd".equals(job) && creation.has("syncedPgKey")
                        && creation.get("syncedPgKey").isJsonArray() ? creation.getAsJsonArray("syncedPgKey") : new com.google.gson.JsonArray();
                if (change.has("syncedPgKey") && change.get("syncedPgKey").isJsonArray()) {
                    synced.addAll(change.getAsJsonArray("syncedPgKey"));
                }
                creation.add("syncedPgKey", synced);
                if (change.has("partyGroupKey")) {
                    creation.add("partyGroupKey", change.get("partyGroupKey"));
                    creation.add("wrapedPgKey", change.get("wrapedPgKey"));
                }
                return answer;
            default:
                return null;
        }
    }

    /** A cell group of this chip leaves a party group of the app by itself; its creator drops it later. */
    private synchronized Object leavePartyGroup(String appId, String chipId, String pgId, String cgId) {
        JsonObject group = partyGroupsOfApp(appId).get(pgId);
        JsonObject cellGroup = cellGroups.get(cgId);
        if (group == null || !group.getAsJsonArray("cgIDs").contains(new com.google.gson.JsonPrimitive(cgId)) || cellGroup == null
                || !signedInfo(cellGroup.getAsJsonObject("cellGroup")).get("chipInfos").toString().contains("\"" + chipId + "\"")) {
            throw new IllegalArgumentException("no cell group " + cgId + " of this chip in " + pgId);
        }
        List<String> left = leftPartyGroups.computeIfAbsent(pgId, k -> new ArrayList<>());
        if (!left.contains(cgId)) {
            left.add(cgId);
        }
        return new LinkedHashMap<>();
    }

    /** Destroys one of the app's party groups (the signed {type P, ID}); 400 for an unknown one. */
    private Object destroyPartyGroup(String appId, String body) {
        String pgId = signedInfo(JsonParser.parseString(body).getAsJsonObject()).get("ID").getAsString();
        if (!partyGroupsOfApp(appId).containsKey(pgId) || partyGroups.remove(pgId) == null) {
            throw new IllegalArgumentException("no party group " + pgId);
        }
        return new LinkedHashMap<>();
    }

    /** An app's cell group's entities: GET lists them, POST binds the ids of the body, POST .../delete unbinds them. */
    private synchronized Object cellGroupEntities(String appId, String cgId, String method, boolean unbind, String body) {
        if (appId == null || !appId.equals(appOfCellGroup(cgId))) {
            throw new IllegalArgumentException("no cell group " + cgId + " of the app");
        }
        List<String> bound = entities.computeIfAbsent(cgId, k -> new ArrayList<>());
        if ("GET".equals(method)) {
            return bound;
        }
        for (com.google.gson.JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
            bound.remove(id.getAsString());
            if (!unbind) {
                bound.add(id.getAsString());
            }
        }
        return new LinkedHashMap<>();
    }

    /** The entities of the app's cell groups named in the body: {cgId: [entity ids]}. */
    private synchronized Object entitiesOfCellGroups(String appId, String body) {
        Map<String, List<String>> answer = new LinkedHashMap<>();
        for (com.google.gson.JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
            if (appId != null && appId.equals(appOfCellGroup(id.getAsString()))) {
                answer.put(id.getAsString(), entities.getOrDefault(id.getAsString(), new ArrayList<>()));
            }
        }
        return answer;
    }

    /** The app's cell group each entity of the body is bound to: {entity id: cgId}. */
    private synchronized Object cellGroupsOfEntities(String appId, String body) {
        Map<String, String> answer = new LinkedHashMap<>();
        for (com.google.gson.JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
            for (Map.Entry<String, List<String>> bound : entities.entrySet()) {
                if (bound.getValue().contains(id.getAsString()) && appId != null && appId.equals(appOfCellGroup(bound.getKey()))) {
                    answer.put(id.getAsString(), bound.getKey());
                }
            }
        }
        return answer;
    }

    /** Another device's cell group, as that device created it (its signed cell group). */
    public void registerCellGroup(String cgId, JsonObject signedCellGroup) {
        JsonObject creation = new JsonObject();
        creation.add("cellGroup", signedCellGroup);
        cellGroups.put(cgId, creation);
    }

    /** Another device's certificate (Base64), by its serial number. */
    public void registerCert(String sn, String cert) {
        certs.put(sn.toLowerCase(), cert);
    }

    /** A new party group id, and the signed cell groups it will hold; 400 for an unknown cell group. */
    private Object newPartyGroup(String body) {
        List<Map<String, Object>> infos = new ArrayList<>();
        for (com.google.gson.JsonElement id : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject creation = cellGroups.get(id.getAsString());
            if (creation == null) {
                throw new IllegalArgumentException("no cell group " + id.getAsString());
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("cellGroup", creation.get("cellGroup"));
            info.put("toDelChips", new ArrayList<>());
            infos.add(info);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        // ids the server gives start with '#', which an app's own party group ids may not
        answer.put("pgID", "#" + UUID.randomUUID().toString().replace("-", ""));
        answer.put("cellGroupInfos", infos);
        return answer;
    }

    private Object createPartyGroup(String appId, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject group = JsonParser.parseString(request.getAsJsonObject("partyGroup").get("info").getAsString()).getAsJsonObject();
        if (!group.get("appID").getAsString().equals(appId)) {
            throw new IllegalArgumentException("party group of another app");
        }
        partyGroups.put(group.get("pgID").getAsString(), request);
        return new LinkedHashMap<>();
    }

    /** 12288: no such backup card; 12292: the check code does not match (the app shows them as 82288, 82292). */
    private Object checkBackupCard(String sn, String checkCode) {
        String[] card = backupCards.get(sn);
        if (card == null) {
            throw new Refusal("12288", "backup card not found");
        }
        if (!card[0].equals(checkCode)) {
            throw new Refusal("12292", "check code does not match");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("pubKey", card[1]);
        answer.put("baAlg", card[2]);
        return answer;
    }

    /** The backup bound to the card, with the card's protected private key; 12293: nothing backed up to it. */
    private Object checkRestoreCard(String sn, String checkCode) {
        checkBackupCard(sn, checkCode);
        JsonObject backup = backups.get(sn);
        if (backup == null) {
            throw new Refusal("12293", "no backup bound to the card");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("baKek", backup);
        answer.put("priKey", backupCards.get(sn)[3]);
        answer.put("prAlg", backupCards.get(sn)[4]);
        return answer;
    }

    private Object uploadBackup(String body) {
        JsonObject signed = JsonParser.parseString(body).getAsJsonObject();
        JsonObject backup = JsonParser.parseString(signed.get("info").getAsString()).getAsJsonObject();
        String sn = backup.get("backupSn").getAsString();
        if (!backupCards.containsKey(sn)) {
            throw new Refusal("12288", "backup card not found");
        }
        backups.put(sn, signed);
        bindings.put(backup.get("sn").getAsString(), sn);
        return new LinkedHashMap<>();
    }

    /** The backup card this chip is bound to; 12293 (shown as 82293, not bound yet): none. */
    private Object bindInfo(String chipSn) {
        String sn = chipSn == null ? null : bindings.get(chipSn);
        if (sn == null) {
            throw new Refusal("12293", "no backup card bound");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("sn", sn);
        return answer;
    }

    /** The KEK backup made to a backup card (its signed info); 12293: none, or of another chip than chipSn. */
    private JsonObject backedUpChip(String backNo, String chipSn) {
        JsonObject backup = backups.get(backNo);
        JsonObject info = backup == null ? null : JsonParser.parseString(backup.get("info").getAsString()).getAsJsonObject();
        if (info == null || (chipSn != null && !chipSn.equals(info.get("sn").getAsString()))) {
            throw new Refusal("12293", "no backup bound to the card");
        }
        return info;
    }

    /**
     * A region app's report of its private region (SksBinderV2 sends its name, app name, package, provider
     * authority and description as accountID, certSno, name, domainCode, cardInfo), kept per chip; a second
     * report of the same package replaces the first and keeps its id.
     */
    private synchronized Object reportRegion(String chipSn, String body) {
        if (chipSn == null || chipSn.isEmpty()) {
            throw new IllegalArgumentException("SN missing");
        }
        JsonObject report = JsonParser.parseString(body).getAsJsonObject();
        List<JsonObject> chipRegions = regions.computeIfAbsent(chipSn, k -> new ArrayList<>());
        JsonObject region = null;
        for (JsonObject known : chipRegions) {
            if (known.get("pkName").getAsString().equals(report.get("name").getAsString())) {
                region = known;
            }
        }
        if (region == null) {
            int id = 1;
            for (List<JsonObject> list : regions.values()) {
                id += list.size();
            }
            region = new JsonObject();
            region.addProperty("id", id);
            chipRegions.add(region);
        }
        region.addProperty("name", report.get("accountID").getAsString());
        region.addProperty("appName", report.get("certSno").getAsString());
        region.addProperty("pkName", report.get("name").getAsString());
        region.addProperty("interfaceId", report.get("domainCode").getAsString());
        region.addProperty("desc", report.get("cardInfo").getAsString());
        region.addProperty("time", System.currentTimeMillis());
        return new LinkedHashMap<>();
    }

    /** The regions of a chip, each with its status for a restore (key "restoring chip SN/backup card SN"): 1 to do, 2 done. */
    private synchronized List<JsonObject> regionsOf(String chipSn, String restore) {
        List<JsonObject> answer = new ArrayList<>();
        List<Integer> done = restoredRegions.getOrDefault(restore, new ArrayList<>());
        for (JsonObject region : regions.getOrDefault(chipSn, new ArrayList<>())) {
            JsonObject item = region.deepCopy();
            item.addProperty("status", done.contains(region.get("id").getAsInt()) ? 2 : 1);
            answer.add(item);
        }
        return answer;
    }

    /** The regions of the chip backed up to backNo, with that backup's KEK as the restoring chip uploaded it. */
    private Object privateDomain(String chipSn, String backNo) {
        JsonObject info = backedUpChip(backNo, null);
        JsonObject restore = regionRestores.get(chipSn + "/" + backNo);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("encKek", restore == null ? null : restore.get("encKek").getAsString());
        answer.put("encKekId", restore == null ? null : restore.get("encKekId").getAsString());
        answer.put("regions", regionsOf(info.get("sn").getAsString(), chipSn + "/" + backNo));
        return answer;
    }

    /** The restores this chip made from backups, newest first, with their regions. */
    private List<Map<String, Object>> regionRecords(String chipSn) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (Map.Entry<String, JsonObject> restore : regionRestores.entrySet()) {
            String[] key = restore.getKey().split("/");
            if (!key[0].equals(chipSn)) {
                continue;
            }
            JsonObject info = backedUpChip(key[1], null);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("backNo", key[1]);
            record.put("backChipNo", info.get("ciD").getAsString());
            record.put("backSn", info.get("sn").getAsString());
            record.put("backKekId", info.get("kekID").getAsString());
            record.put("backKekAlg", info.get("kekAlg").getAsString());
            record.put("restoreChipNo", chipSn);
            record.put("encKek", restore.getValue().get("encKek").getAsString());
            record.put("encKekId", restore.getValue().get("encKekId").getAsString());
            record.put("time", restore.getValue().get("time").getAsLong());
            record.put("regions", regionsOf(info.get("sn").getAsString(), restore.getKey()));
            answer.add(record);
        }
        answer.sort((a, b) -> Long.compare((Long) b.get("time"), (Long) a.get("time")));
        return answer;
    }

    /** The regions a chip restored from a backup: [{backNo, backSn, regionIds}]. */
    private synchronized Object regionResults(String chipSn, String body) {
        for (com.google.gson.JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject result = element.getAsJsonObject();
            String backNo = result.get("backNo").getAsString();
            backedUpChip(backNo, result.get("backSn").getAsString());
            List<Integer> done = restoredRegions.computeIfAbsent(chipSn + "/" + backNo, k -> new ArrayList<>());
            for (com.google.gson.JsonElement id : result.getAsJsonArray("regionIds")) {
                if (!done.contains(id.getAsInt())) {
                    done.add(id.getAsInt());
                }
            }
        }
        return new LinkedHashMap<>();
    }

    private Object uploadKek(String chipSn, String body) {
        if (chipSn == null || chipSn.isEmpty()) {
            throw new IllegalArgumentException("SN missing");
        }
        keks.put(chipSn, JsonParser.parseString(body).getAsJsonObject());
        return Boolean.TRUE;
    }

    /** The reported certificates of the asked SNs: {sn: cert}. */
    private synchronized Object certsBySn(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        Map<String, String> answer = new LinkedHashMap<>();
        for (String sn : request.keySet()) {
            if (certs.containsKey(sn.toLowerCase())) {
                answer.put(sn, certs.get(sn.toLowerCase()));
            }
            for (JsonObject report : deviceReports) {
                JsonObject certs = report.getAsJsonObject("certs");
                for (String kind : certs == null ? new ArrayList<String>() : new ArrayList<>(certs.keySet())) {
                    JsonObject cert = certs.getAsJsonObject(kind);
                    if (cert.has("sn") && sn.equalsIgnoreCase(cert.get("sn").getAsString())) {
                        answer.put(sn, cert.get("cert").getAsString());
                    }
                }
            }
        }
        return answer;
    }

    /** The SM2 certificates a chip reported: type 1 the encryption one, 2 the signing one. */
    private synchronized Object chipCerts(String body) {
        List<Map<String, Object>> answer = new ArrayList<>();
        for (com.google.gson.JsonElement element : JsonParser.parseString(body).getAsJsonArray()) {
            JsonObject request = element.getAsJsonObject();
            String cardId = request.get("cardId").getAsString();
            int type = request.get("type").getAsInt();
            for (JsonObject report : deviceReports) {
                JsonObject certs = report.getAsJsonObject("certs");
                String kind = type == 1 ? "sm2Enc" : "sm2Sign";
                if (cardId.equalsIgnoreCase(report.get("chipNo").getAsString()) && certs != null && certs.has(kind)) {
                    Map<String, Object> cert = new LinkedHashMap<>();
                    cert.put("type", type);
                    cert.put("cert", certs.getAsJsonObject(kind).get("cert").getAsString());
                    answer.add(cert);
                }
            }
        }
        return answer;
    }

    private Object getChallenge(String appId) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        String challenge = Base64.getEncoder().encodeToString(bytes);
        String index = UUID.randomUUID().toString();
        String period = String.valueOf(System.currentTimeMillis() + VALID_MS);
        challenges.put(index, new String[]{appId, challenge, period});
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("challengeStr", challenge);
        answer.put("index", index);
        answer.put("period", period);
        return answer;
    }

    /**
     * The signature is SM3withSM2 over the challenge text, by the key registered for the app,
     * Base64-encoded. code -2: no such challenge; -1: the signature does not verify.
     */
    private Object verifyChallenge(String appId, String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String index = request.has("index") ? request.get("index").getAsString() : "";
        String[] challenge = challenges.remove(index);
        Map<String, Object> answer = new LinkedHashMap<>();
        if (challenge == null || Long.parseLong(challenge[2]) < System.currentTimeMillis()) {
            answer.put("code", -2);
            return answer;
        }
        String app = appId != null && !appId.isEmpty() ? appId : challenge[0];
        String signature = request.has("signature") ? request.get("signature").getAsString() : "";
        if (!verify(appKeys.get(app), challenge[1], signature)) {
            answer.put("code", -1);
            return answer;
        }
        String ticket = UUID.randomUUID().toString().replace("-", "");
        String period = String.valueOf(System.currentTimeMillis() + VALID_MS);
        tickets.put(ticket, new String[]{app, period});
        answer.put("code", 0);
        answer.put("ticket", ticket);
        answer.put("period", period);
        return answer;
    }

    private Object checkPackage(String body) {
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        String pkgName = request.has("pkgName") ? request.get("pkgName").getAsString() : "";
        String sign = request.has("sign") ? request.get("sign").getAsString() : "";
        Map<String, Object> answer = new LinkedHashMap<>();
        String known = packageSigns.get(pkgName);
        answer.put("code", known == null ? "-2" : known.equalsIgnoreCase(sign) ? "0" : "-1");
        return answer;
    }

    private Object destroyTicket(String ticket) {
        Map<String, Object> answer = new LinkedHashMap<>();
        boolean removed = ticket != null && tickets.remove(ticket) != null;
        answer.put("code", removed ? "0" : "-1");
        answer.put("message", removed ? "" : "ticket not found");
        return answer;
    }

    private Object refreshTicket(String ticket) {
        Map<String, Object> answer = new LinkedHashMap<>();
        String[] entry = ticket == null ? null : tickets.get(ticket);
        if (entry == null) {
            answer.put("code", "-1");
            answer.put("message", "ticket not found");
            return answer;
        }
        entry[1] = String.valueOf(System.currentTimeMillis() + VALID_MS);
        answer.put("code", "0");
        answer.put("ticketPeriod", entry[1]);
        return answer;
    }

    /** The app id a ticket was handed to, or null for an unknown or expired ticket. */
    public String appOfTicket(String ticket) {
        String[] entry = ticket == null ? null : tickets.get(ticket);
        if (entry == null || Long.parseLong(entry[1]) < System.currentTimeMillis()) {
            return null;
        }
        return entry[0];
    }

    private static boolean verify(PublicKey key, String data, String signatureB64) {
        if (key == null || signatureB64.isEmpty()) {
            return false;
        }
        try {
            Signature verifier = Signature.getInstance(GMObjectIdentifiers.sm2sign_with_sm3.getId(),
                    new BouncyCastleProvider());
            verifier.initVerify(key);
            verifier.update(data.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signatureB64));
        } catch (Exception e) {
            return false;
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
