/*
 * Warms fastjson's per-class handling for the HTTP model types by running sample JSON through it
 * once and discarding every result. Each statement targets one record, request or response class,
 * with a payload shaped like that class's fields. Nested objects and arrays are included so that
 * the types of members, such as signed wrappers and synced keys inside a response, are reached
 * too. Two request types go through a parse-then-serialize round trip, while the rest are only
 * parsed. Calling initFastJsonCache before the first real conversion moves that setup cost
 * earlier.
 */
package com.ralvalor.scservie_data.repository.v1;

import com.alibaba.fastjson.JSON;
import com.ralvalor.scservice_domain.modules.v1.http.Signature;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v1.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v1.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v1.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v1.request.RemoveDevRequest;
import com.ralvalor.scservice_domain.modules.v1.response.GetCellGroupRespone;
import com.ralvalor.scservice_domain.modules.v1.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservice_domain.modules.v1.response.GetWrapKeyResonse;
import com.ralvalor.scservice_domain.modules.v1.response.UnWrapExtPGKeyRespone;
import com.ralvalor.scservice_domain.repository.v1.IJsonConverterRepsitory;

import javax.inject.Inject;

public class JsonConverterImp implements IJsonConverterRepsitory {
    /**
     * Takes no dependencies, so the injector can create it without arguments.
     */
    @Inject
    public JsonConverterImp() {
    }

    /**
     * Parses and serializes sample data once so fastjson builds its
     * serializers and deserializers for these classes ahead of use.
     */
    @Override
    public void initFastJsonCache() {

        // Return values are ignored throughout; a payload fastjson cannot bind makes
        // JSON.parseObject throw a JSONException out of this method, during warm-up instead of
        // later.
        JSON.parseObject("{\"ver\":\"1.0\",\"sD\":\"hngBN6QG7sUA\",\"sAlg\":\"SM3WITHSM2\",\"sKeyID\":\"621100000002a2c7\",\"info\":\"{\\\"agID\\\":\\\"0\\\",\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458121058026\\\",\\\"cgID\\\":\\\"363\\\",\\\"cgVer\\\":\\\"0\\\",\\\"chipInfos\\\":[{\\\"cID\\\":\\\"78646A61786\\\",\\\"skID\\\":\\\"testAppId_9000\\\",\\\"skPub\\\":\\\"dFFb0Gwgwxrhxyihvt\\\"}],\\\"creatorCID\\\":\\\"78646A617864\\\",\\\"defaultPgID\\\":\\\"#525\\\",\\\"skAlg\\\":\\\"SM2\\\",\\\"uT\\\":\\\"1458121058026\\\"}\"}", Signature.class);

        // SyncedWrapKey sample: a flat object of version, algorithm, key-identifier and key
        // fields, so only this one class is prepared.
        JSON.parseObject("{\"ver\":\"1\",\"cgID\":\"363\",\"wkVer\":\"0\",\"wkAlg\":\"SM1\",\"skID\":\"testAppId_907828\",\"skAlg\":\"SM2\",\"syncedWrapKey\":\"BMXxsGyl7cqAbfJWBv\"}", SyncedWrapKey.class);


        // SyncedPgKey and WrapedPgKey are flat key records that also appear nested inside the
        // larger requests and responses further down.
        JSON.parseObject("{\"cgID\":\"362\",\"pgID\":\"#556\",\"pgkAlg\":\"SM2\",\"pgkVer\":\"0\",\"skAlg\":\"SM2\",\"skID\":\"testAppId_9000_2428D_06\",\"syncedPgKey\":\"BCEWlQhCRydXHzhHo9\",\"ver\":\"1\"}", SyncedPgKey.class);


        JSON.parseObject("{\"cgID\":\"363\",\"pgID\":\"#556\",\"pgkAlg\":\"SM2\",\"pgkVer\":\"0\",\"ver\":\"1\",\"wkAlg\":\"SM2\",\"wkVer\":\"0\",\"wrapedPgKey\":\"juTnGllvJiL+CpxM9dgPQw==\"}", WrapedPgKey.class);

        // GetCellGroupRespone nests a signed cellGroup object and a wrapKeyInfos array, each entry
        // pairing a signed wrapKey with a syncedWrapKey, so parsing it also reaches the types of
        // those members.
        JSON.parseObject("{\"cellGroup\":{\"ver\":\"1.0\",\"sD\":\"hng\",\"sAlg\":\"SM3WITHSM2\",\"sKeyID\":\"6211c7\",\"info\":\"{\\\"agID\\\":\\\"0\\\",\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"145858026\\\",\\\"cgID\\\":\\\"363\\\",\\\"cgVer\\\":\\\"0\\\",\\\"chipInfos\\\":[{\\\"cID\\\":\\\"78646A617C\\\",\\\"skID\\\":\\\"testAppI57828\\\",\\\"skPub\\\":\\\"dFFb0\\\"}],\\\"creatorCID\\\":\\\"78646A6178646A61D3C\\\",\\\"defaultPgID\\\":\\\"#525\\\",\\\"skAlg\\\":\\\"SM2\\\",\\\"uT\\\":\\\"1458121058026\\\"}\"},\"wrapKeyInfos\":[{\"wrapKey\":{\"ver\":\"1.0\",\"sD\":\"c7+vV\",\"sAlg\":\"SM3WITHSM2\",\"sKeyID\":\"testApp57828\",\"info\":\"{\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458121058103\\\",\\\"cgID\\\":\\\"363\\\",\\\"creatorCID\\\":\\\"78646\\\",\\\"hashAlg\\\":\\\"SM3\\\",\\\"uT\\\":\\\"1458121058103\\\",\\\"wkAlg\\\":\\\"SM1\\\",\\\"wkHash\\\":\\\"jyjy9\\\",\\\"wkVer\\\":\\\"0\\\"}\"},\"syncedWrapKey\":{\"ver\":\"1\",\"cgID\":\"363\",\"wkVer\":\"0\",\"wkAlg\":\"SM1\",\"skID\":\"test7828\",\"skAlg\":\"SM2\",\"syncedWrapKey\":\"BMXx\"}}]}", GetCellGroupRespone.class);

        // Round trip: the parsed RemoveDevRequest is serialized straight back, so both reading and
        // writing are prepared for this type; the resulting string is dropped.
        JSON.toJSONString(JSON.parseObject("{\"cellGroup\":{\"info\":\"{\\\"agID\\\":\\\"0\\\",\\\"appID\\\":\\\"t\\\",\\\"cT\\\":\\\"1458264092318\\\",\\\"cgID\\\":\\\"272\\\",\\\"cgVer\\\":\\\"2\\\",\\\"chipInfos\\\":[{\\\"cID\\\":\\\"78\\\",\\\"skID\\\":\\\"te3\\\",\\\"skPub\\\":\\\"v\\\"}],\\\"creatorCID\\\":\\\"782\\\",\\\"defaultPgID\\\":\\\"#325\\\",\\\"skAlg\\\":\\\"SM2\\\",\\\"uT\\\":\\\"1\\\"}\",\"sAlg\":\"SM3WITHSM2\",\"sD\":\"1b\",\"sKeyID\":\"63\",\"ver\":\"1.0\"},\"chips\":[\"78\"],\"syncedWrapKey\":[{\"cgID\":\"272\",\"skAlg\":\"SM2\",\"skID\":\"te3\",\"syncedWrapKey\":\"BH\",\"ver\":\"1.0\",\"wkAlg\":\"SM1\",\"wkVer\":\"1\"}],\"wrapKey\":{\"info\":\"{\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458264395301\\\",\\\"cgID\\\":\\\"272\\\",\\\"creatorCID\\\":\\\"7\\\",\\\"hashAlg\\\":\\\"SM3\\\",\\\"uT\\\":\\\"1458264395301\\\",\\\"wkAlg\\\":\\\"SM1\\\",\\\"wkHash\\\":\\\"7B\\\",\\\"wkVer\\\":\\\"1\\\"}\",\"sAlg\":\"SM3WITHSM2\",\"sD\":\"A\",\"sKeyID\":\"t3\",\"ver\":\"1.0\"}}", RemoveDevRequest.class));


        // Same round trip for CreatePartyGroupRequest, whose sample carries a partyGroup, a
        // partyGroupKey, a one-element syncedPgKey array and a wrapedPgKey.
        JSON.toJSONString(JSON.parseObject("{\"partyGroup\":{\"info\":\"{\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458132990671\\\",\\\"cgIDs\\\":[\\\"362\\\",\\\"363\\\"],\\\"creatorCID\\\":\\\"78646A61\\\",\\\"pgID\\\":\\\"#556\\\",\\\"pgVer\\\":\\\"0\\\",\\\"uT\\\":\\\"1458132990671\\\"}\",\"sAlg\":\"SM3WITHSM2\",\"sD\":\"vOXsjiH\",\"sKeyID\":\"testAppI7828\",\"ver\":\"1.0\"},\"partyGroupKey\":{\"info\":\"{\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458132990671\\\",\\\"creatorCID\\\":\\\"78646\\\",\\\"creatorCgID\\\":\\\"363\\\",\\\"hashAlg\\\":\\\"SM3\\\",\\\"pgID\\\":\\\"#556\\\",\\\"pgKeyHash\\\":\\\"adeEhJq8Y55f4t8Q\\\",\\\"pgkAlg\\\":\\\"SM2\\\",\\\"pgkVer\\\":\\\"0\\\",\\\"uT\\\":\\\"1458132990671\\\"}\",\"sAlg\":\"SM3WITHSM2\",\"sD\":\"xz1FNT+P0poF1/a\",\"sKeyID\":\"testAppId_9828\",\"ver\":\"1.0\"},\"syncedPgKey\":[{\"cgID\":\"362\",\"pgID\":\"#556\",\"pgkAlg\":\"SM2\",\"pgkVer\":\"0\",\"skAlg\":\"SM2\",\"skID\":\"testAppId_9000_78506\",\"syncedPgKey\":\"BCEWlQhCRydXH\",\"ver\":\"1\"}],\"wrapedPgKey\":{\"cgID\":\"363\",\"pgID\":\"#556\",\"pgkAlg\":\"SM2\",\"pgkVer\":\"0\",\"ver\":\"1\",\"wkAlg\":\"SM2\",\"wkVer\":\"0\",\"wrapedPgKey\":\"juTnGllvJiL+CpxM9dgPQw==\"}}", CreatePartyGroupRequest.class));

        // Here syncedPgKey is a single object rather than the array used in the request above, and
        // it is paired with a partyGroupKey.
        JSON.parseObject("{\"syncedPgKey\":{\"ver\":\"1.0\",\"pgID\":\"#329\",\"cgID\":\"274\",\"pgkVer\":\"0\",\"pgkAlg\":\"SM2\",\"skID\":\"t4\",\"skAlg\":\"SM2\",\"syncedPgKey\":\"BP\"},\"partyGroupKey\":{\"ver\":\"1.0\",\"sD\":\"w\",\"sAlg\":\"SM3WITHSM2\",\"sKeyID\":\"t3\",\"info\":\"{\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458266636497\\\",\\\"creatorCID\\\":\\\"72\\\",\\\"creatorCgID\\\":\\\"272\\\",\\\"hashAlg\\\":\\\"SM3\\\",\\\"pgID\\\":\\\"#329\\\",\\\"pgKeyHash\\\":\\\"M\\\",\\\"pgkAlg\\\":\\\"SM4\\\",\\\"pgkVer\\\":\\\"0\\\",\\\"uT\\\":\\\"1458266636497\\\"}\"}}", UnWrapExtPGKeyRespone.class);

        // GetWrapKeyResonse holds only a wrapKeyInfos array, with the same entry shape as in
        // GetCellGroupRespone.
        JSON.parseObject("{\"wrapKeyInfos\":[{\"wrapKey\":{\"ver\":\"1.0\",\"sD\":\"G\",\"sAlg\":\"SM3WITHSM2\",\"sKeyID\":\"t3\",\"info\":\"{\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458264092397\\\",\\\"cgID\\\":\\\"272\\\",\\\"creatorCID\\\":\\\"72\\\",\\\"hashAlg\\\":\\\"SM3\\\",\\\"uT\\\":\\\"1458264092397\\\",\\\"wkAlg\\\":\\\"SM1\\\",\\\"wkHash\\\":\\\"lTy\\\",\\\"wkVer\\\":\\\"0\\\"}\"},\"syncedWrapKey\":{\"ver\":\"1.0\",\"cgID\":\"272\",\"wkVer\":\"0\",\"wkAlg\":\"SM1\",\"skID\":\"t7\",\"skAlg\":\"SM2\",\"syncedWrapKey\":\"BH\"}}]}", GetWrapKeyResonse.class);

        // GetPartyGroupKeyResponse holds a wrapedPgKeys array whose entries pair a partyGroupKey
        // with a wrapedPgKey; a single entry is enough to reach the element type.
        JSON.parseObject("{\"wrapedPgKeys\":[{\"partyGroupKey\":{\"ver\":\"1.0\",\"sD\":\"idh\",\"sAlg\":\"SM3WITHSM2\",\"sKeyID\":\"t3\",\"info\":\"{\\\"appID\\\":\\\"testAppId_9000\\\",\\\"cT\\\":\\\"1458266987680\\\",\\\"creatorCID\\\":\\\"72\\\",\\\"creatorCgID\\\":\\\"272\\\",\\\"hashAlg\\\":\\\"SM3\\\",\\\"pgID\\\":\\\"#331\\\",\\\"pgKeyHash\\\":\\\"E\\\",\\\"pgkAlg\\\":\\\"SM4\\\",\\\"pgkVer\\\":\\\"0\\\",\\\"uT\\\":\\\"10\\\"}\"},\"wrapedPgKey\":{\"ver\":\"1.0\",\"pgID\":\"#331\",\"cgID\":\"274\",\"wkVer\":\"0\",\"wkAlg\":\"SM1\",\"pgkVer\":\"0\",\"pgkAlg\":\"SM4\",\"wrapedPgKey\":\"Cf\"}}]}", GetPartyGroupKeyResponse.class);

    }
}
