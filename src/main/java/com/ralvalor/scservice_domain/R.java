package com.ralvalor.scservice_domain;

public final class R {
  private R() {}

  public static final class string {
    public static final int app_name = 2131886142;

    public static final int app_version_code = 2131886143;

    public static final int app_version_name = 2131886144;

    public static final int client_token_is_null = 2131886275;

    public static final int dec_data_format_error = 2131886515;

    public static final int dec_data_hash_not_equal = 2131886516;

    public static final int dec_sync_prikey_fail = 2131886517;

    public static final int decrypt_data_fail = 2131886518;

    public static final int decrypt_file_fail = 2131886519;

    public static final int digest_data_fail = 2131886532;

    public static final int enc_sync_prikey_fail = 2131886541;

    public static final int encrypt_data_fail = 2131886542;

    public static final int encrypt_file_fail = 2131886543;

    public static final int gen_kek_failed_error = 2131886582;

    public static final int gen_kek_wrapkey_encode_error = 2131886583;

    public static final int gen_kek_wrapkey_fail = 2131886584;

    public static final int get_pin_error = 2131886592;

    public static final int get_syncpair_null = 2131886593;

    public static final int kek_null_error = 2131886673;

    public static final int meta_get_error = 2131887011;

    public static final int meta_sign_error = 2131887012;

    public static final int param_error = 2131887147;

    public static final int param_format_error = 2131887148;

    public static final int param_is_null = 2131887149;

    public static final int pin_is_null = 2131887167;

    public static final int sign_data_by_safekey_fail = 2131887445;

    public static final int sign_data_fail = 2131887446;

    public static final int sync_pgkey_error = 2131887470;

    public static final int sync_prikey_null_error = 2131887471;

    public static final int synckey_dec_fail = 2131887472;

    public static final int synckey_dec_wrapkey_fail = 2131887473;

    public static final int synckey_enc_fail = 2131887474;

    public static final int synckey_enc_wrapkey_fail = 2131887475;

    public static final int verify_sign_data_bysafekey_fail = 2131887712;

    public static final int verify_sign_data_fail = 2131887713;

    public static final int wrapkey_dec_pgkey_fail = 2131887755;

    public static final int wrapkey_enc_pgkey_fail = 2131887756;

    public static final int wrapkey_null_error = 2131887757;
  }
}
