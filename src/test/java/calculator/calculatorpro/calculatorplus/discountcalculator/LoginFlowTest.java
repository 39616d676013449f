package calculator.calculatorpro.calculatorplus.discountcalculator;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginFlowTest extends ScreenBase {

    @Test
    public void smoke() {
        SelectLanguageActivity language = Robolectric.setupActivity(SelectLanguageActivity.class);
        language.findViewById(R.id.tv_hindi).performClick();
        assertEquals("Hindi", prefs().getString("SelectedLanguage", ""));
        next(language, LoginActivity.class);
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
    }
}
