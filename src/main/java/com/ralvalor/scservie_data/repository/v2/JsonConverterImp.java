/*
 * Gives the data layer a JSON converter whose only job is to run fastjson over fixed sample JSON
 * text for each v2 model, request and response type it imports. The class holds no state, so all
 * of its work happens inside initFastJsonCache, which takes no input and returns nothing. The
 * samples run from single models to composite responses that nest those models, and one request is
 * also written back out to text. Calling the method again repeats the same parsing, and any parse
 * exception is not caught, so it reaches the caller.
 */
package com.ralvalor.scservie_data.repository.v2;

import com.alibaba.fastjson.JSON;
import com.ralvalor.scservice_domain.modules.v2.http.CellGroup;
import com.ralvalor.scservice_domain.modules.v2.http.KekWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroup;
import com.ralvalor.scservice_domain.modules.v2.http.PartyGroupKey;
import com.ralvalor.scservice_domain.modules.v2.http.Signature;
import com.ralvalor.scservice_domain.modules.v2.http.SkPubKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedPgKey;
import com.ralvalor.scservice_domain.modules.v2.http.SyncedWrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapKey;
import com.ralvalor.scservice_domain.modules.v2.http.WrapedPgKey;
import com.ralvalor.scservice_domain.modules.v2.request.CreatePartyGroupRequest;
import com.ralvalor.scservice_domain.modules.v2.response.GetEntityInfoResponse;
import com.ralvalor.scservice_domain.modules.v2.response.GetPartyGroupKeyResponse;
import com.ralvalor.scservice_domain.modules.v2.response.GetWrapKeyResponse;
import com.ralvalor.scservice_domain.repository.v2.IJsonConverterRepsitory;

import javax.inject.Inject;

/**
 * Has no fields, so every instance behaves the same and instances can be shared freely.
 */
public class JsonConverterImp implements IJsonConverterRepsitory {

    @Inject
    public JsonConverterImp(){
    }

    /**
     * Parses sample payloads of each model type so fastjson builds its
     * (de)serializers ahead of real use.
     */
    @Override
    public void initFastJsonCache(){
        // In the Signature sample, the info value is itself JSON written as an escaped string, so
        // the parser sees a plain string at that key; the composite samples further down use the
        // same wrapping.
        String buffer = "{\"info\": \"{\\\"agID\\\":\\\"0\\\",\\\"appID\\\":\\\"testAppId_v2_70006\\\",\\\"cgID\\\":\\\"34\\\",\\\"cgVer\\\":\\\"0\\\",\\\"chipInfos\\\":[{\\\"atype\\\":\\\"0\\\",\\\"cdID\\\":\\\"62b\\\",\\\"ciD\\\":\\\"7D\\\",\\\"ewkver\\\":\\\"-1\\\",\\\"skID\\\":\\\"62\\\",\\\"skPub\\\":\\\"kUU\\\",\\\"sn\\\":\\\"6b\\\",\\\"swkver\\\":\\\"0\\\"}],\\\"creatorCID\\\":\\\"78\\\",\\\"ct\\\":\\\"14\\\",\\\"skAlg\\\":\\\"2\\\",\\\"sn\\\":\\\"6\\\",\\\"ut\\\":\\\"146\\\",\\\"wkVer\\\":\\\"0\\\"}\",\"salg\": \"2\",\"sd\": \"/i6KN\",\"skeyID\": \"621100000002a2cb\",\"ver\": \"2.0\"}";
        Signature object = JSON.parseObject(buffer, Signature.class);

        // Gives as real nested JSON the same CellGroup shape that the Signature sample carries as
        // text, with a one-element chipInfos array so the list element type is parsed as well.
        buffer = "{\"agID\":\"0\",\"appID\":\"testAppId_v2_70006\",\"cgID\":\"34\",\"cgVer\":\"0\",\"chipInfos\":[{\"atype\":\"0\",\"cdID\":\"6211b\",\"ciD\":\"78D\",\"ewkver\":\"-1\",\"skID\":\"663\",\"skPub\":\"kU\",\"sn\":\"621100000002a2cb\",\"swkver\":\"0\"}],\"creatorCID\":\"78646D\",\"ct\":\"1465195554987\",\"skAlg\":\"2\",\"sn\":\"60\",\"ut\":\"1467\",\"wkVer\":\"0\"}";
        CellGroup cellGroup = JSON.parseObject(buffer, CellGroup.class);

        // Here cgIDs is an object keyed by app ID whose value is a two-element array, so the
        // sample makes the parser read both a map and a list.
        buffer = "{\"agID\":\"0\",\"appID\":\"testAppId_v2_70006\",\"cgIDs\":{\"testAppId_v2_70006\":[{\"adID\":\"6211\",\"cgID\":\"1\"},{\"adID\":\"621\",\"cgID\":\"34\"}]},\"creatorCID\":\"78\",\"creatorCgID\":\"34\",\"ct\":\"1465198644123\",\"pgID\":\"wzg6\",\"pgVer\":\"0\",\"sn\":\"621\",\"ut\":\"1465123\"}";
        PartyGroup partyGroup = JSON.parseObject(buffer, PartyGroup.class);

        buffer = "{\"appID\":\"testAppId_v2_70006\",\"creatorCID\":\"786\",\"creatorCgID\":\"34\",\"ct\":\"1465198644123\",\"hashAlg\":\"2\",\"pgID\":\"wzg\",\"pgKeyHash\":\"ahO2\",\"pgkAlg\":\"2\",\"pgkVer\":\"0\",\"sn\":\"621\"}";
        PartyGroupKey partyGroupKey = JSON.parseObject(buffer, PartyGroupKey.class);

        // Unlike the shortened samples around it, this one carries a full-length skPub value.
        buffer = "{\"appID\":\"testAppId_v2_70006\",\"cgID\":\"34\",\"ciD\":\"78646A6178646A61365231303212428D\",\"skAlg\":\"2\",\"skID\":\"621100000002a2cb_1465195554863\",\"skPub\":\"kUUMQaXx2vLrQfAbf6SiaLIc3G6to9I2IXrtyi8mxbo1cxsfUSPhRcSF1Oka3oTP2Shkyg1LHEXow2ViDfK2EQ==\",\"sn\":\"621100000002a2cb\"}";
        SkPubKey skPubKey = JSON.parseObject(buffer, SkPubKey.class);

        buffer = "{\"appID\":\"testAppId_v2_70006\",\"cgID\":\"34\",\"creatorCID\":\"786D\",\"ct\":\"14653\",\"hashAlg\":\"2\",\"sn\":\"62b\",\"wkAlg\":\"2\",\"wkHash\":\"+hRu25q8\",\"wkVer\":\"1\"}";
        WrapKey wrapKey = JSON.parseObject(buffer, WrapKey.class);

        // KekWrapKey, SyncedWrapKey, SyncedPgKey and WrapedPgKey are flat objects of string fields
        // that share ver, cgID and the version and algorithm fields.
        buffer = "{\"cgID\":\"34\",\"kekAlg\":\"2\",\"kekID\":\"6222\",\"kekWrapKey\":\"o18Y\",\"ver\":\"2.0\",\"wkAlg\":\"2\",\"wkVer\":\"0\"}";
        KekWrapKey kekWrapKey = JSON.parseObject(buffer, KekWrapKey.class);

        buffer = "{\"cgID\":\"34\",\"skAlg\":\"2\",\"skID\":\"679\",\"syncedWrapKey\":\"BK\",\"ver\":\"2.0\",\"wkAlg\":\"2\",\"wkVer\":\"0\"}";
        SyncedWrapKey syncedWrapKey = JSON.parseObject(buffer, SyncedWrapKey.class);

        buffer = "{\"cgID\":\"1\",\"pgID\":\"wzg6\",\"pgkAlg\":\"2\",\"pgkVer\":\"0\",\"skAlg\":\"2\",\"skID\":\"6265\",\"syncedPgKey\":\"BJgXcE\",\"ver\":\"2.0\",\"wkVer\":\"0\"}";
        SyncedPgKey syncedPgKey = JSON.parseObject(buffer, SyncedPgKey.class);

        buffer = "{\"cgID\":\"34\",\"pgID\":\"wz\",\"pgkAlg\":\"2\",\"pgkVer\":\"0\",\"ver\":\"2.0\",\"wkAlg\":\"2\",\"wkVer\":\"0\",\"wrapedPgKey\":\"lrKq\"}";
        WrapedPgKey wrapedPgKey = JSON.parseObject(buffer, WrapedPgKey.class);


        // This sample nests a signed cellGroup and a wrapKeyInfos array, each element pairing a
        // signed wrapKey with a kekWrapKey, so nested types are reached through their parent as
        // well as directly.
        buffer = "{\"cellGroup\":{\"ver\":\"2.0\",\"sd\":\"/i6KNw\",\"salg\":\"2\",\"skeyID\":\"60\",\"info\":\"{\\\"agID\\\":\\\"0\\\",\\\"appID\\\":\\\"tes6\\\",\\\"cgID\\\":\\\"34\\\",\\\"cgVer\\\":\\\"0\\\",\\\"chipInfos\\\":[{\\\"atype\\\":\\\"0\\\",\\\"cdID\\\":\\\"6b\\\",\\\"ciD\\\":\\\"7D\\\",\\\"ewkver\\\":\\\"-1\\\",\\\"skID\\\":\\\"63\\\",\\\"skPub\\\":\\\"kUUM\\\",\\\"sn\\\":\\\"6cb\\\",\\\"swkver\\\":\\\"0\\\"}],\\\"creatorCID\\\":\\\"786D\\\",\\\"ct\\\":\\\"1465195554987\\\",\\\"skAlg\\\":\\\"2\\\",\\\"sn\\\":\\\"6b\\\",\\\"ut\\\":\\\"1465\\\",\\\"wkVer\\\":\\\"0\\\"}\"},\"wrapKeyInfos\":[{\"wrapKey\":{\"ver\":\"2.0\",\"sd\":\"Tc\",\"salg\":\"2\",\"skeyID\":\"623\",\"info\":\"{\\\"appID\\\":\\\"testAppId_v2_70006\\\",\\\"cgID\\\":\\\"34\\\",\\\"creatorCID\\\":\\\"786D\\\",\\\"ct\\\":\\\"1465195555103\\\",\\\"hashAlg\\\":\\\"2\\\",\\\"sn\\\":\\\"62b\\\",\\\"wkAlg\\\":\\\"2\\\",\\\"wkHash\\\":\\\"V9c\\\",\\\"wkVer\\\":\\\"0\\\"}\"},\"kekWrapKey\":{\"ver\":\"2.0\",\"cgID\":\"34\",\"wkVer\":\"0\",\"wkAlg\":\"2\",\"kekID\":\"62\",\"kekAlg\":\"2\",\"kekWrapKey\":\"o1\"}}]}";
        GetEntityInfoResponse getEntityInfoResponse = JSON.parseObject(buffer, GetEntityInfoResponse.class);

        // The request combines opCode and opId with a signed partyGroup, a signed partyGroupKey, a
        // one-element syncedPgKey array and a wrapedPgKey.
        buffer = "{\"opCode\":\"group_create\",\"opId\":\"34\",\"partyGroup\":{\"info\":\"{\\\"agID\\\":\\\"0\\\",\\\"appID\\\":\\\"tes6\\\",\\\"cgIDs\\\":{\\\"test6\\\":[{\\\"adID\\\":\\\"621\\\",\\\"cgID\\\":\\\"1\\\"},{\\\"adID\\\":\\\"621\\\",\\\"cgID\\\":\\\"34\\\"}]},\\\"creatorCID\\\":\\\"786\\\",\\\"creatorCgID\\\":\\\"34\\\",\\\"ct\\\":\\\"146513\\\",\\\"pgID\\\":\\\"wzq#t6\\\",\\\"pgVer\\\":\\\"0\\\",\\\"sn\\\":\\\"6cb\\\",\\\"ut\\\":\\\"143\\\"}\",\"salg\":\"2\",\"sd\":\"liZ\",\"skeyID\":\"63\",\"ver\":\"2.0\"},\"partyGroupKey\":{\"info\":\"{\\\"appID\\\":\\\"test6\\\",\\\"creatorCID\\\":\\\"78D\\\",\\\"creatorCgID\\\":\\\"34\\\",\\\"ct\\\":\\\"1465\\\",\\\"hashAlg\\\":\\\"2\\\",\\\"pgID\\\":\\\"wz6\\\",\\\"pgKeyHash\\\":\\\"ah\\\",\\\"pgkAlg\\\":\\\"2\\\",\\\"pgkVer\\\":\\\"0\\\",\\\"sn\\\":\\\"6b\\\"}\",\"salg\":\"2\",\"sd\":\"a9\",\"skeyID\":\"63\",\"ver\":\"2.0\"},\"syncedPgKey\":[{\"cgID\":\"1\",\"pgID\":\"w6\",\"pgkAlg\":\"2\",\"pgkVer\":\"0\",\"skAlg\":\"2\",\"skID\":\"625\",\"syncedPgKey\":\"BJgXcjzmH\",\"ver\":\"2.0\",\"wkVer\":\"0\"}],\"wrapedPgKey\":{\"cgID\":\"34\",\"pgID\":\"wz06\",\"pgkAlg\":\"2\",\"pgkVer\":\"0\",\"ver\":\"2.0\",\"wkAlg\":\"2\",\"wkVer\":\"0\",\"wrapedPgKey\":\"lrKqQaLy\"}}";
        CreatePartyGroupRequest createPartyGroupRequest = JSON.parseObject(buffer, CreatePartyGroupRequest.class);
        // This is the only type that is also serialized, so its writer is set up as well as its
        // reader; the resulting string is discarded.
        JSON.toJSONString(createPartyGroupRequest);

        // The syncedWrapKeyInfos field is an empty array, so that list is read with no elements,
        // while kekWrapKeyInfos holds one wrapKey and kekWrapKey pair.
        buffer = "{\"syncedWrapKeyInfos\":[],\"kekWrapKeyInfos\":[{\"wrapKey\":{\"ver\":\"2.0\",\"sd\":\"T\",\"salg\":\"2\",\"skeyID\":\"63\",\"info\":\"{\\\"appID\\\":\\\"te6\\\",\\\"cgID\\\":\\\"34\\\",\\\"creatorCID\\\":\\\"78\\\",\\\"ct\\\":\\\"1465195555103\\\",\\\"hashAlg\\\":\\\"2\\\",\\\"sn\\\":\\\"62b\\\",\\\"wkAlg\\\":\\\"2\\\",\\\"wkHash\\\":\\\"V9c\\\",\\\"wkVer\\\":\\\"0\\\"}\"},\"kekWrapKey\":{\"ver\":\"2.0\",\"cgID\":\"34\",\"wkVer\":\"0\",\"wkAlg\":\"2\",\"kekID\":\"62\",\"kekAlg\":\"2\",\"kekWrapKey\":\"o18YZ\"}}]}";
        GetWrapKeyResponse getWrapKeyResponse = JSON.parseObject(buffer, GetWrapKeyResponse.class);

        // The wrapedPgKeys field holds one signed partyGroupKey and wrapedPgKey pair, and
        // syncPgKeys is empty.
        buffer = "{\"wrapedPgKeys\":[{\"partyGroupKey\":{\"ver\":\"2.0\",\"sd\":\"a9\",\"salg\":\"2\",\"skeyID\":\"62\",\"info\":\"{\\\"appID\\\":\\\"testAppId_v2_70006\\\",\\\"creatorCID\\\":\\\"78\\\",\\\"creatorCgID\\\":\\\"34\\\",\\\"ct\\\":\\\"1465198644123\\\",\\\"hashAlg\\\":\\\"2\\\",\\\"pgID\\\":\\\"wz6\\\",\\\"pgKeyHash\\\":\\\"ah\\\",\\\"pgkAlg\\\":\\\"2\\\",\\\"pgkVer\\\":\\\"0\\\",\\\"sn\\\":\\\"621100000002a2cb\\\"}\"},\"wrapedPgKey\":{\"ver\":\"2.0\",\"pgID\":\"wzg-gcq#testAppId_v2_70006\",\"cgID\":\"34\",\"wkVer\":\"0\",\"wkAlg\":\"2\",\"pgkVer\":\"0\",\"pgkAlg\":\"2\",\"wrapedPgKey\":\"lrKqQaLy3kVAr74VkK6KMw==\"}}],\"syncPgKeys\":[]}";
        GetPartyGroupKeyResponse getPartyGroupKeyResponse = JSON.parseObject(buffer, GetPartyGroupKeyResponse.class);
    }

}
