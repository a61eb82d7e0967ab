/*
 * Part of the backend stand-in (see BackendServer): accounts under /User (register, login, reset a
 * forgotten password), on the shared table Users, seeded from backend/users.json with Companies
 * and ResetCodes. No mail service runs here: the reset code that would be mailed is written to the
 * stand-in's log and kept in ResetCodes.
 */
package backend;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

public class UserApi {

    private static final String[] REGISTER_FIELDS = {
            "UserName", "PassWord", "Email", "JobTitle", "ContactName", "CompanyName", "Country", "City"};
    private static final String[] PHONE_FIELDS = {
            "MobilePhone_CountryCode", "MobilePhone", "TelePhone_CountryCode", "Telephone_AreaCode", "TelePhone"};

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();

    UserApi(BackendServer server) {
        this.server = server;
        server.load("users.json");
        server.open("/User/Register", this::register);
        server.open("/User/Login", this::login);
        server.open("/User/ForgetPasswordSendCode", this::sendCode);
        server.open("/User/ForgetPasswordCheckCode", this::checkCode);
        server.open("/User/ForgetPasswordModifyPass", this::modifyPass);
    }

    private JSONObject register(Call call) {
        JSONObject missing = call.required(REGISTER_FIELDS);
        if (missing != null) {
            return missing;
        }
        Table users = server.users();
        if (users.find("UserName", call.str("UserName")) != null) {
            return Answer.fail("The account " + call.str("UserName") + " is already registered");
        }
        if (users.find("Email", call.str("Email")) != null) {
            return Answer.fail("The email " + call.str("Email") + " is already registered");
        }
        if (server.table("JobTitles").find("code", call.str("JobTitle")) == null) {
            return Answer.fail("Unknown job title");
        }
        JSONObject country = CommonApi.country(server, call.str("Country"));
        if (country == null) {
            return Answer.fail("Unknown country " + call.str("Country"));
        }
        JSONObject user = new JSONObject();
        user.put("UserName", call.str("UserName").toLowerCase());
        user.put("PassWord", call.str("PassWord"));
        user.put("Email", call.str("Email"));
        user.put("ContactName", call.str("ContactName"));
        user.put("JobTitle", call.str("JobTitle"));
        // A direct meeting user: no company of the agency network yet
        user.put("CompanyId", "");
        user.put("CompanyName", call.str("CompanyName"));
        user.put("Country", country.getString("Country_name"));
        user.put("Country_CN", country.getString("Country_cname"));
        user.put("CountryCode", country.getString("Country_code"));
        user.put("City", call.str("City"));
        for (String field : PHONE_FIELDS) {
            user.put(field, call.str(field));
        }
        user.put("HeadPortraitUrl", "");
        user.put("NetEaseIM_Token", UUID.randomUUID().toString().replace("-", ""));
        user.put("UserCategory", "1");
        user.put("IsMain", "0");
        // The language the user registered in, told by the language of the country's name
        boolean zh = Table.matches(country, "Country_cname", call.str("Country"))
                && !Table.matches(country, "Country_name", call.str("Country"));
        user.put("Language", zh ? "zh" : "en");
        users.add(user);
        server.log("registered " + user.getString("UserName") + " (Id " + user.getString("Id") + ")");
        return Answer.ok();
    }

    private JSONObject login(Call call) {
        JSONObject user = server.users().find("UserName", call.str("userName"));
        if (user == null || !user.getString("PassWord").equals(call.str("userPass"))) {
            return Answer.fail("Wrong account or password");
        }
        JSONObject data = new JSONObject();
        for (String field : new String[]{"Id", "UserName", "ContactName", "IsMain", "HeadPortraitUrl",
                "NetEaseIM_Token", "UserCategory"}) {
            data.put(field, user.getString(field));
        }
        data.put("WebApiToken", server.newToken(user));
        // 1: English, 2: Chinese, 0: no language known for the user
        String language = user.getString("Language");
        data.put("LoginUserLanguageType", "en".equals(language) ? 1 : "zh".equals(language) ? 2 : 0);
        return Answer.ok(data);
    }

    private JSONObject sendCode(Call call) {
        String email = call.str("UserEmail").trim();
        JSONObject user = server.users().find("Email", email);
        if (user == null) {
            return Answer.fail("No account is registered with the email " + email);
        }
        Table codes = server.table("ResetCodes");
        codes.rows().removeAll(codes.where(row -> Table.matches(row, "UserEmail", email)));
        String code = String.format("%06d", random.nextInt(1000000));
        JSONObject row = new JSONObject();
        row.put("UserEmail", user.getString("Email"));
        row.put("Code", code);
        codes.add(row);
        server.log("mail to " + user.getString("Email") + ": your verification code is " + code);
        return Answer.ok();
    }

    /** The reset code row for the email and code of the request, or null. */
    private JSONObject resetCode(Call call) {
        String email = call.str("UserEmail").trim();
        String code = call.str("Code").trim();
        return server.table("ResetCodes").find(row -> Table.matches(row, "UserEmail", email)
                && row.getString("Code").equals(code));
    }

    private JSONObject checkCode(Call call) {
        return resetCode(call) == null ? Answer.fail("Wrong verification code") : Answer.ok();
    }

    private JSONObject modifyPass(Call call) {
        JSONObject code = resetCode(call);
        if (code == null) {
            return Answer.fail("Wrong verification code");
        }
        if (call.str("NewPass").isEmpty()) {
            return Answer.fail("NewPass is required");
        }
        server.users().find("Email", code.getString("UserEmail")).put("PassWord", call.str("NewPass"));
        server.table("ResetCodes").remove(code);
        return Answer.ok();
    }
}
