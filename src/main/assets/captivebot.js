/* Injected into each captive portal page by CaptivePortalHandler, which fills in its 13 values.
   It runs from a javascript: URL, so it has no line comments and ends every statement with ';'.
   AUTO: fills the page's login form with the account and submits it.
   USER: the user fills the form; its credentials are reported when it is submitted. */
(function () {
    var account = {
        username: '%1$s', password: '%2$s', name: '%3$s', email: '%4$s', phone: '%5$s', token: '%6$s',
        year: '%7$d', month: '%8$d', day: '%9$d', ssid: '%10$s', voucher: '%11$s'
    };
    var pageLoadCount = %12$d;
    var mode = '%13$s';

    function log(message) {
        ANDROID.log('captivebot page ' + pageLoadCount + ' ' + mode + ': ' + message);
    }

    function valueFor(input) {
        var key = (input.name + ' ' + input.id + ' ' + (input.placeholder || '')).toLowerCase();
        if (input.type === 'password') return account.password;
        if (/voucher|code|coupon/.test(key)) return account.voucher;
        if (input.type === 'email' || /mail/.test(key)) return account.email;
        if (input.type === 'tel' || /phone|mobile/.test(key)) return account.phone;
        if (/user|login/.test(key)) return account.username;
        if (/year/.test(key)) return account.year;
        if (/month/.test(key)) return account.month;
        if (/day/.test(key)) return account.day;
        if (/ssid/.test(key)) return account.ssid;
        if (/country|token/.test(key)) return account.token;
        if (/name/.test(key)) return account.name;
        return null;
    }

    function findForm() {
        var password = document.querySelector('form input[type=password]');
        if (password) return password.form;
        return document.querySelector('form');
    }

    var form = findForm();
    if (!form) {
        log('no form');
        return;
    }

    if (mode === 'USER') {
        form.addEventListener('submit', function () {
            var user = form.querySelector('input[type=email], input[type=text]');
            var password = form.querySelector('input[type=password]');
            ANDROID.saveUserCredentials(user ? user.value : '', password ? password.value : '');
        });
        log('waiting for the user');
        return;
    }

    var inputs = form.querySelectorAll('input, select');
    for (var i = 0; i < inputs.length; i++) {
        var input = inputs[i];
        if (input.type === 'checkbox') {
            input.checked = true;
        } else if (input.type !== 'hidden' && input.type !== 'submit' && input.type !== 'button') {
            var value = valueFor(input);
            if (value !== null) input.value = value;
        }
    }
    log('submitting ' + (form.action || document.location.href));
    ANDROID.processHTML('true');
    var submit = form.querySelector('[type=submit]');
    if (submit) {
        submit.click();
    } else {
        form.submit();
    }
})();
